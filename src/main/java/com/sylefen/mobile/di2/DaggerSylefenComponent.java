/*
 * Builds the app's dependency graph and hooks up injection for four activity classes. Call
 * setApplication, then build2, then inject(SylefenApplication), and only after that inject any
 * activity. The constructor makes one provider of fresh subcomponent builders per activity class,
 * plus shared, lazily created providers for the context, the thread executor and the
 * post-execution thread. For each activity, the dispatching injector set on the application seeds
 * the activity into a new builder, builds a subcomponent and injects. The web view activities get
 * a view model built from their intent extras. The notification settings activity gets a sound
 * player and a view model whose two use cases each build their own repository and network stack.
 */
package com.sylefen.mobile.di2;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;

import com.alvevo.lib.activity.ChhWebViewActivity;
import com.alvevo.lib.activity.ChhWebViewActivity_MembersInjector;
import com.alvevo.lib.arch.executor.PostExecutionThread;
import com.alvevo.lib.arch.executor.ThreadExecutor;
import com.alvevo.lib.arch.executor.ThreadPoolExecutor_Factory;
import com.alvevo.lib.arch.executor.UIThread_Factory;
import com.alvevo.lib.inject.module.ChhWebViewActivityModule;
import com.alvevo.lib.inject.module.ChhWebViewActivityModule_ProvideWebViewItemViewModelFactoryFactory;
import com.alvevo.lib.inject.module.CoreActivityBindingModule_BindChhWebViewActivity;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.settingnotification.SettingNotificationActivity;
import com.sylefen.mobile.activity.webview.JsWebViewActivity;
import com.sylefen.mobile.activity.webview.WebViewActivity;
import com.sylefen.mobile.adapter.gson.FormattedAddressStringAdapter;
import com.sylefen.mobile.adapter.gson.HashtagStringAdapter;
import com.sylefen.mobile.di.module.ApplicationModule;
import com.sylefen.mobile.di.module.JsWebViewActivitySubcomponents;
import com.sylefen.mobile.di.module.LoggingModule;
import com.sylefen.mobile.di.module.JsWebViewModule;
import com.sylefen.mobile.di.module.ProvideContextFactory;
import com.sylefen.mobile.di.module.ProvidePostExecutionThreadFactory;
import com.sylefen.mobile.di.module.ProvideThreadExecutorFactory;
import com.sylefen.mobile.di.module.ServiceModule;
import com.sylefen.mobile.di.module.SettingNotificationSubcomponents;
import com.sylefen.mobile.di.module.StorageModule;
import com.sylefen.mobile.di.module.WebViewSubcomponents;
import com.sylefen.mobile.filter.SoundPlayer;
import com.sylefen.mobile.model.Coordinates;
import com.sylefen.mobile.model.CoordinatesPost;
import com.sylefen.mobile.model.FormattedAddressString;
import com.sylefen.mobile.model.HashtagString;
import com.sylefen.mobile.model.Location;
import com.sylefen.mobile.model.setting.SettingController;
import com.sylefen.mobile.network.client.ContextModule;
import com.sylefen.mobile.presentation.SettingViewModel;
import com.sylefen.mobile.presentation.SettingViewModelFactory;
import com.sylefen.mobile.presentation.WebUrlViewModel;
import com.sylefen.mobile.presentation.WebUrlViewModelHelper;
import com.sylefen.mobile.prefs.UserPreferences;
import com.sylefen.mobile.rest.app.APIService;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.interceptor.ApiErrorInterceptor;
import com.sylefen.mobile.rest.app.interceptor.ApiRequestInterceptor;
import com.sylefen.mobile.rest.app.respone.Discovery;
import com.sylefen.mobile.rest.app.respone.ErrorResponse;
import com.sylefen.mobile.rest.app.respone.UrlEnvelope;
import com.sylefen.mobile.setting.SettingRepository;
import com.sylefen.mobile.usecase.GetSettingUseCase;
import com.sylefen.mobile.usecase.UpdateSettingUseCase;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Root component. It holds the providers shared by all activity subcomponents, and its inner
 * classes reach them through DaggerSylefenComponent.this.
 */
public final class DaggerSylefenComponent implements AppComponent {
  /**
   * Each of the four builder providers returns a new builder on every get, so a builder and its
   * seeded activity are never reused between injections.
   */
  private Provider<CoreActivityBindingModule_BindChhWebViewActivity.ChhWebViewActivitySubcomponent.Builder> chhWebViewActivitySubcomponentBuilderProvider;
  private Provider<WebViewSubcomponents.WebViewSubcomponent.Builder> webViewActivitySubcomponentBuilderProvider;
  private Provider<JsWebViewActivitySubcomponents.JsWebViewActivitySubcomponent.Builder> jsWebViewActivitySubcomponentBuilderProvider;
  private Provider<SettingNotificationSubcomponents.SettingNotificationSubcomponent.Builder> settingNotificationActivitySubcomponentBuilderProvider;
  /**
   * Copied from the builder, which creates a new LoggingModule when none was set.
   */
  LoggingModule coreModule;
  private Provider<Application> applicationProvider;
  /**
   * The next three providers are shared by every subcomponent. The settings subcomponent reads all
   * three each time it builds its use cases and repositories.
   */
  Provider<Context> contextProvider;
  Provider<ThreadExecutor> threadExecutorProvider;
  Provider<PostExecutionThread> postExecutionThreadProvider;
  /**
   * Sets up the four builder providers first and then the shared providers from the builder's
   * modules and application. Only build2 calls it, after it has checked that the application is
   * set.
   */
  private DaggerSylefenComponent(DaggerSylefenComponentBuilder builder) {  
    // Anonymous Provider whose get creates a new inner builder. Being an inner class, that builder
    // can later reach this component's shared providers.
    this.chhWebViewActivitySubcomponentBuilderProvider = new Provider<CoreActivityBindingModule_BindChhWebViewActivity.ChhWebViewActivitySubcomponent.Builder>() {
      @Override
      public CoreActivityBindingModule_BindChhWebViewActivity.ChhWebViewActivitySubcomponent.Builder get() {
        return new ChhWebViewActivitySubcomponentBuilder();
      }
    };
  
    this.webViewActivitySubcomponentBuilderProvider = new Provider<WebViewSubcomponents.WebViewSubcomponent.Builder>() {
      @Override
      public WebViewSubcomponents.WebViewSubcomponent.Builder get() {
        return new WebViewActivitySubcomponentBuilder();
      }
    };
  
    this.jsWebViewActivitySubcomponentBuilderProvider = new Provider<JsWebViewActivitySubcomponents.JsWebViewActivitySubcomponent.Builder>() {
      @Override
      public JsWebViewActivitySubcomponents.JsWebViewActivitySubcomponent.Builder get() {
        return new JsWebViewActivitySubcomponentBuilder();
      }
    };
  
    this.settingNotificationActivitySubcomponentBuilderProvider = new Provider<SettingNotificationSubcomponents.SettingNotificationSubcomponent.Builder>() {
      @Override
      public SettingNotificationSubcomponents.SettingNotificationSubcomponent.Builder get() {
        return new SettingNotificationActivitySubcomponentBuilder();
      }
    };
  
    this.coreModule = builder.coreModule;
    // Wraps the instance given to setApplication, so every get returns that same Application.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // DoubleCheck runs the wrapped factory on the first get and returns the same Context on every
    // later get. The context is therefore shared across all activities injected through this
    // component.
    this.contextProvider = DoubleCheck.provider(new ProvideContextFactory(builder.applicationModule, applicationProvider));
    // Like the context, one thread executor and one post-execution thread are made lazily, and
    // every use case built later receives those same objects.
    this.threadExecutorProvider = DoubleCheck.provider(new ProvideThreadExecutorFactory(builder.applicationModule, ThreadPoolExecutor_Factory.create()));
    this.postExecutionThreadProvider = DoubleCheck.provider(new ProvidePostExecutionThreadFactory(builder.applicationModule, UIThread_Factory.create()));
  }

  /**
   * Entry point for creating the component; the returned builder must be given an Application
   * before build2.
   */
  public static AppComponent.Builder builder() {
    return new DaggerSylefenComponentBuilder();
  }

  @Override
  public void inject(SylefenApplication sylefenApplication) {
    // The map is sized for exactly four entries, one per activity class. The raw Provider casts
    // are needed because Java generics do not accept a provider of a specific subcomponent builder
    // where a provider of AndroidInjector.Factory is expected.
    Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> map =
        MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(4)
            .put(ChhWebViewActivity.class, (Provider) chhWebViewActivitySubcomponentBuilderProvider)
            .put(WebViewActivity.class, (Provider) webViewActivitySubcomponentBuilderProvider)
            .put(JsWebViewActivity.class, (Provider) jsWebViewActivitySubcomponentBuilderProvider)
            .put(SettingNotificationActivity.class, (Provider) settingNotificationActivitySubcomponentBuilderProvider)
            .build();
    // Writes the injector straight into the application's field. Activities look it up there, so
    // this must run before any activity asks to be injected.
    sylefenApplication.activityDispatchingAndroidInjector = DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(map);
  }

  /**
   * Collects the Application and the two modules before build2 creates the component. Only
   * setApplication is offered as a setter.
   */
  private static final class DaggerSylefenComponentBuilder implements AppComponent.Builder {
    private ApplicationModule applicationModule;
    private LoggingModule coreModule;
    private Application application;
    @Override
    public AppComponent.Builder setApplication(Application application) {
      // Rejects null at once, so the missing-application check in build2 only fails when
      // setApplication was never called.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
    /**
     * Missing modules are created with their no-argument constructors. A missing application
     * instead ends in an IllegalStateException that names the Application class, and in that case
     * no component is created.
     */
    @Override
    public AppComponent build2() {

      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      if (coreModule == null) {
        this.coreModule = new LoggingModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerSylefenComponent(this);
    }
    private DaggerSylefenComponentBuilder() {}
  }

  /**
   * Builder used once per ChhWebViewActivity injection. seedInstance must come before build, or
   * build throws an IllegalStateException.
   */
  private final class ChhWebViewActivitySubcomponentBuilder extends CoreActivityBindingModule_BindChhWebViewActivity.ChhWebViewActivitySubcomponent.Builder {
    private ChhWebViewActivityModule chhWebViewActivityModule;
    private ChhWebViewActivity chhWebViewActivity;
    @Override
    public void seedInstance(ChhWebViewActivity instance) {
      this.chhWebViewActivity = Preconditions.checkNotNull(instance);
    }
    @Override
    public AndroidInjector build() {

      if (chhWebViewActivityModule == null) {
        this.chhWebViewActivityModule = new ChhWebViewActivityModule();
      }
      if (chhWebViewActivity == null) {
        throw new IllegalStateException(ChhWebViewActivity.class.getCanonicalName() + " must be set");
      }
      // The impl copies the module and the seeded activity out of this builder, so the builder is
      // not referenced after this call.
      return new ChhWebViewActivitySubcomponentImpl(this);
    }
    private ChhWebViewActivitySubcomponentBuilder() {}
  }

  /**
   * Same pattern for WebViewActivity. The module kept here is a ServiceModule, created on build
   * when none was set.
   */
  private final class WebViewActivitySubcomponentBuilder extends WebViewSubcomponents.WebViewSubcomponent.Builder {
    private ServiceModule webViewModule;
    private WebViewActivity webViewActivity;
    @Override
    public void seedInstance(WebViewActivity instance) {
      this.webViewActivity = Preconditions.checkNotNull(instance);
    }
    @Override
    public AndroidInjector build() {

      if (webViewModule == null) {
        this.webViewModule = new ServiceModule();
      }
      if (webViewActivity == null) {
        throw new IllegalStateException(WebViewActivity.class.getCanonicalName() + " must be set");
      }
      return new WebViewActivitySubcomponentImpl(this);
    }
    private WebViewActivitySubcomponentBuilder() {}
  }

  /**
   * Same pattern for JsWebViewActivity, with a JsWebViewModule created on build when none was set.
   */
  private final class JsWebViewActivitySubcomponentBuilder extends JsWebViewActivitySubcomponents.JsWebViewActivitySubcomponent.Builder {
    private JsWebViewModule jsWebViewModule;
    private JsWebViewActivity jsWebViewActivity;
    @Override
    public void seedInstance(JsWebViewActivity instance) {
      this.jsWebViewActivity = Preconditions.checkNotNull(instance);
    }
    @Override
    public AndroidInjector build() {

      if (jsWebViewModule == null) {
        this.jsWebViewModule = new JsWebViewModule();
      }
      if (jsWebViewActivity == null) {
        throw new IllegalStateException(JsWebViewActivity.class.getCanonicalName() + " must be set");
      }
      return new JsWebViewActivitySubcomponentImpl(this);
    }
    private JsWebViewActivitySubcomponentBuilder() {}
  }

  /**
   * Same pattern for SettingNotificationActivity. The module kept here is a StorageModule; the
   * seeded activity is later used both as the ViewModel owner and as the source of the Lifecycle.
   */
  private final class SettingNotificationActivitySubcomponentBuilder extends SettingNotificationSubcomponents.SettingNotificationSubcomponent.Builder {
    private StorageModule settingNotificationModule;
    private SettingNotificationActivity settingNotificationActivity;
    @Override
    public void seedInstance(SettingNotificationActivity instance) {
      this.settingNotificationActivity = Preconditions.checkNotNull(instance);
    }
    @Override
    public AndroidInjector build() {

      if (settingNotificationModule == null) {
        this.settingNotificationModule = new StorageModule();
      }
      if (settingNotificationActivity == null) {
        throw new IllegalStateException(SettingNotificationActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingNotificationActivitySubcomponentImpl(this);
    }
    private SettingNotificationActivitySubcomponentBuilder() {}
  }

  /**
   * Subcomponent for ChhWebViewActivity, holding the module and the activity seeded through its
   * builder.
   */
  private final class ChhWebViewActivitySubcomponentImpl implements CoreActivityBindingModule_BindChhWebViewActivity.ChhWebViewActivitySubcomponent {
    private ChhWebViewActivityModule chhWebViewActivityModule;
    private ChhWebViewActivity chhWebViewActivity;
    @Override
    public void inject(ChhWebViewActivity activity) {
      // The seeded activity is passed to the module's provide method, and the result is written
      // into the argument. The dispatching injector seeds and injects the same activity, so both
      // refer to one object.
      ChhWebViewActivity_MembersInjector.injectViewModel(activity,
          ChhWebViewActivityModule_ProvideWebViewItemViewModelFactoryFactory.proxyProvideWebViewItemViewModelFactory(chhWebViewActivityModule, chhWebViewActivity));
    }
    private ChhWebViewActivitySubcomponentImpl(ChhWebViewActivitySubcomponentBuilder builder) {  
      this.chhWebViewActivityModule = builder.chhWebViewActivityModule;
      this.chhWebViewActivity = builder.chhWebViewActivity;
    }

  }

  private final class WebViewActivitySubcomponentImpl implements WebViewSubcomponents.WebViewSubcomponent {
    private ServiceModule webViewModule;
    private WebViewActivity webViewActivity;
    @Override
    public void inject(WebViewActivity activity) {
      WebViewActivity webViewActivity = this.webViewActivity;
      // Kotlin Intrinsics checks throw at once if the seeded activity or its intent is null. This
      // stops a null from reaching the helper.
      Intrinsics.checkParameterIsNotNull(webViewActivity, "webViewActivity");
      Intent intent = webViewActivity.getIntent();
      Intrinsics.checkExpressionValueIsNotNull(intent, "webViewActivity.intent");
      WebUrlViewModel viewModel = WebUrlViewModelHelper.obtainWebUrlViewModel(webViewActivity, intent.getExtras());
      Intrinsics.checkExpressionValueIsNotNull(viewModel, "WebUrlViewModelProvider.\u2026ewActivity.intent.extras)");
      // A null view model fails here with the given message rather than later, when the activity
      // uses its field.
      activity.viewModel = Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    }
    private WebViewActivitySubcomponentImpl(WebViewActivitySubcomponentBuilder builder) {  
      this.webViewModule = builder.webViewModule;
      this.webViewActivity = builder.webViewActivity;
    }

  }

  /**
   * Mirrors the WebViewActivity subcomponent, down to the same helper and null checks, but seeds
   * and injects a JsWebViewActivity.
   */
  private final class JsWebViewActivitySubcomponentImpl implements JsWebViewActivitySubcomponents.JsWebViewActivitySubcomponent {
    private JsWebViewModule jsWebViewModule;
    private JsWebViewActivity jsWebViewActivity;
    @Override
    public void inject(JsWebViewActivity activity) {
      JsWebViewActivity jsWebViewActivity = this.jsWebViewActivity;
      Intrinsics.checkParameterIsNotNull(jsWebViewActivity, "jsWebViewActivity");
      Intent intent = jsWebViewActivity.getIntent();
      Intrinsics.checkExpressionValueIsNotNull(intent, "jsWebViewActivity.intent");
      WebUrlViewModel viewModel = WebUrlViewModelHelper.obtainWebUrlViewModel(jsWebViewActivity, intent.getExtras());
      Intrinsics.checkExpressionValueIsNotNull(viewModel, "WebUrlViewModelProvider.\u2026ewActivity.intent.extras)");
      activity.viewModel = Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    }
    private JsWebViewActivitySubcomponentImpl(JsWebViewActivitySubcomponentBuilder builder) {  
      this.jsWebViewModule = builder.jsWebViewModule;
      this.jsWebViewActivity = builder.jsWebViewActivity;
    }

  }

  private final class SettingNotificationActivitySubcomponentImpl implements SettingNotificationSubcomponents.SettingNotificationSubcomponent {
    private StorageModule settingNotificationModule;
    private SettingNotificationActivity settingNotificationActivity;
    @Override
    public void inject(SettingNotificationActivity activity) {
      activity.soundManager = new SoundPlayer();
      SettingNotificationActivity settingNotificationActivity = this.settingNotificationActivity;
      GetSettingUseCase loadSettingUseCase = getGetSettingUseCase();
      UpdateSettingUseCase updateSettingUseCase = getUpdateSettingUseCase();
      Intrinsics.checkParameterIsNotNull(settingNotificationActivity, "settingNotificationActivity");
      Intrinsics.checkParameterIsNotNull(loadSettingUseCase, "loadSettingUseCase");
      Intrinsics.checkParameterIsNotNull(updateSettingUseCase, "updateSettingUseCase");
      // ViewModelProviders returns the SettingViewModel already held by this activity's store if
      // there is one, for example after a configuration change. In that case the new factory, and
      // the use cases just built, go unused.
      SettingViewModel viewModel = ViewModelProviders.of(settingNotificationActivity, new SettingViewModelFactory(loadSettingUseCase, updateSettingUseCase))
          .get(SettingViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(viewModel, "SettingViewModelProvider\u2026    updateSettingUseCase)");
      activity.viewModel = Preconditions.checkNotNull(viewModel, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Combines a newly built repository with the shared executor and post-execution thread.
     * Calling it and getUpdateSettingUseCase therefore yields two separate repositories over one
     * pair of threading objects.
     */
    private GetSettingUseCase getGetSettingUseCase() {
      return new GetSettingUseCase(createDependencies(), DaggerSylefenComponent.this.threadExecutorProvider.get(), DaggerSylefenComponent.this.postExecutionThreadProvider.get());
    }

    private UpdateSettingUseCase getUpdateSettingUseCase() {
      return new UpdateSettingUseCase(createDependencies(), DaggerSylefenComponent.this.threadExecutorProvider.get(), DaggerSylefenComponent.this.postExecutionThreadProvider.get());
    }
    private SettingNotificationActivitySubcomponentImpl(SettingNotificationActivitySubcomponentBuilder builder) {  
      this.settingNotificationModule = builder.settingNotificationModule;
      this.settingNotificationActivity = builder.settingNotificationActivity;
    }

    /**
     * Assembles a SettingRepository from scratch on every call: preferences and device id from the
     * app context, a Gson, a request interceptor, an error interceptor, an OkHttp client,
     * Retrofit, the API service, an ApiClient and a SettingController. Nothing built here is
     * cached, so each call opens a separate HTTP client.
     */
    private SettingRepository createDependencies() {
      Context context = DaggerSylefenComponent.this.contextProvider.get();
      Intrinsics.checkParameterIsNotNull(context, "context");
      ContextModule contextModule = Preconditions.checkNotNull(new ContextModule(context),
          "Cannot return null from a non-@Nullable @Provides method");
      Intrinsics.checkParameterIsNotNull(contextModule, "contextModule");
      // Preferences and the device id use the context returned by ContextModule.getAppContext, not
      // the shared provider's context directly.
      Context moduleContext = contextModule.getAppContext();
      UserPreferences prefs = new UserPreferences(moduleContext);
      String deviceId = ContextModule.getAndroidId(moduleContext);
      GsonBuilder gsonBuilder = new GsonBuilder();
      // Dates are read and written as year-month-day, then a 24-hour time to the second. Any date
      // that does not fit this pattern fails Gson parsing.
      gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
      // Custom adapters take over for these eight model and response types. Some are shared
      // INSTANCE objects and some are created here; every other type uses Gson's reflection-based
      // handling.
      Gson gson = gsonBuilder.registerTypeAdapter(UrlEnvelope.class, new UrlEnvelope.TypeAdapter())
          .registerTypeAdapter(FormattedAddressString.class, FormattedAddressStringAdapter.INSTANCE)
          .registerTypeAdapter(HashtagString.class, HashtagStringAdapter.INSTANCE)
          .registerTypeAdapter(Location.class, Location.JsonDeserializer.INSTANCE)
          .registerTypeAdapter(CoordinatesPost.class, CoordinatesPost.JsonDeserializer.INSTANCE)
          .registerTypeAdapter(Coordinates.class, Coordinates.JsonDeserializer.INSTANCE)
          .registerTypeAdapter(Discovery.class, new Discovery.JsonDeserializer())
          .registerTypeAdapter(ErrorResponse.class, new ErrorResponse.JsonDeserializer()).create();
      Intrinsics.checkExpressionValueIsNotNull(gson, "GsonBuilder()\n      .set\u2026alizer())\n      .create()");
      // Built and checked, but not attached to the client below.
      HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(LoggingModule.HttpLogger.INSTANCE);
      loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
      Intrinsics.checkParameterIsNotNull(moduleContext, "context");
      Intrinsics.checkParameterIsNotNull(prefs, "prefs");
      // The same endpoint is used for the request interceptor and for Retrofit's base URL. The
      // system property sylefen.server replaces the host. Retrofit rejects a base URL whose path
      // does not end in "/".
      String server = System.getProperty("sylefen.server");
      String endpoint = server != null ? server.replaceAll("/+$", "") + "/api/" : "https://backend.example/api/";
      Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");
      Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
      // Gets the same endpoint string that Retrofit later uses as its base URL, along with the
      // preferences and the device id.
      ApiRequestInterceptor requestInterceptor = new ApiRequestInterceptor(moduleContext, prefs, endpoint, deviceId);
      Intrinsics.checkParameterIsNotNull(moduleContext, "context");
      Intrinsics.checkParameterIsNotNull(prefs, "prefs");
      Intrinsics.checkParameterIsNotNull(gson, "gson");
      // Shares the Gson built above, with its ErrorResponse deserializer, so error bodies are read
      // by the same rules as normal responses.
      ApiErrorInterceptor errorInterceptor = new ApiErrorInterceptor(moduleContext, prefs, gson);
      Intrinsics.checkParameterIsNotNull(requestInterceptor, "requestInterceptor");
      Intrinsics.checkParameterIsNotNull(errorInterceptor, "errorInterceptor");
      Intrinsics.checkParameterIsNotNull(loggingInterceptor, "httpLoggingInterceptor");
      // Connect and read each time out after 30 seconds. Interceptors run in the order added: the
      // request interceptor sees each outgoing request before the error interceptor, and the error
      // interceptor sees each response first on the way back.
      OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS)
          .readTimeout(30L, TimeUnit.SECONDS).addInterceptor(requestInterceptor)
          .addInterceptor(errorInterceptor).build();
      Intrinsics.checkExpressionValueIsNotNull(okHttpClient, "OkHttpClient.Builder()\n \u2026 }\n      }\n      .build()");
      Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");
      Intrinsics.checkParameterIsNotNull(gson, "gson");
      Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
      // Retrofit tries converters in the order added. Scalars goes first so that String and
      // primitive bodies are handled as plain text, and all other types fall through to Gson. The
      // RxJava2 adapter subscribes each call on the io scheduler.
      Retrofit retrofit = new Retrofit.Builder().client(okHttpClient).baseUrl(endpoint)
          .addConverterFactory(ScalarsConverterFactory.create())
          .addConverterFactory(GsonConverterFactory.create(gson))
          .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
          .build();
      Intrinsics.checkExpressionValueIsNotNull(retrofit, "Retrofit.Builder()\n     \u2026ers.io()))\n      .build()");
      // The scalars factory does not handle ErrorResponse, so Retrofit picks the Gson converter,
      // which uses the ErrorResponse deserializer registered above.
      Converter errorConverter = retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
      Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
      // Retrofit builds the APIService implementation on top of the client and the converters
      // configured above.
      APIService apiService = retrofit.create(APIService.class);
      Intrinsics.checkExpressionValueIsNotNull(apiService, "retrofit.create(APIService::class.java)");
      Intrinsics.checkExpressionValueIsNotNull(errorConverter, "errorConverter");
      // No IOExceptionHandler: null is also the constructor's default for it.
      ApiClient apiClient = Preconditions.checkNotNull(new ApiClient(apiService, errorConverter, null),
          "Cannot return null from a non-@Nullable @Provides method");
      // Fetches the same lazily created shared Context again; it is the one used at the start of
      // this method.
      Context controllerContext = DaggerSylefenComponent.this.contextProvider.get();
      SettingNotificationActivity settingNotificationActivity = this.settingNotificationActivity;
      Intrinsics.checkParameterIsNotNull(settingNotificationActivity, "settingNotificationActivity");
      // Ties the controller to the seeded activity's Lifecycle. The Preconditions check throws a
      // NullPointerException with this message if the activity returns none.
      Lifecycle lifecycle = Preconditions.checkNotNull(settingNotificationActivity.getLifecycle(),
          "Cannot return null from a non-@Nullable @Provides method");
      SettingController settingController = new SettingController(controllerContext, lifecycle);
      // Joins the network client and the lifecycle-bound controller into the repository that one
      // use case will own.
      return new SettingRepository(apiClient, settingController);
    }
  }
}
