/*
 * Wires the SDK's shared services into activities, views, fragments and direct callers through
 * Dagger providers. J8ComponentBuilder collects the modules, and build() fills in defaults and
 * passes itself to the private constructor. The constructor's initialize step then creates one
 * memoized provider per service in dependency order. Inject methods read from those providers and
 * hand the values to per-type injector helpers, while the getters return the event dispatcher,
 * user client and shared object directly. Marketplace screens go through MarketplaceInjector,
 * which is bound to a J8MarketplaceModule supplied per call and builds its module-made objects
 * anew on each injection.
 */
package com.talbedor.sdk.core;

import android.content.Context;

import com.talbedor.sdk.activity.J8WebViewActivity;
import com.talbedor.sdk.activity.J8WebViewActivityInjector;
import com.talbedor.sdk.activity.camera.J8CameraActivity;
import com.talbedor.sdk.activity.camera.J8CameraActivityInjector;
import com.talbedor.sdk.activity.location.J8LocationActivity;
import com.talbedor.sdk.activity.location.J8LocationActivityInjector;
import com.talbedor.sdk.activity.location.J8LocationViewGroup;
import com.talbedor.sdk.activity.location.J8LocationViewGroupInjector;
import com.talbedor.sdk.activity.marketplace.AssetManagerMembersInjector;
import com.talbedor.sdk.activity.marketplace.BrandListFragment;
import com.talbedor.sdk.activity.marketplace.FeaturedCallbacks;
import com.talbedor.sdk.activity.marketplace.FeaturedFragment;
import com.talbedor.sdk.activity.marketplace.J8MarketPlaceActivity;
import com.talbedor.sdk.activity.marketplace.MarketPlaceActivityMembersInjector;
import com.talbedor.sdk.activity.marketplace.MarketPlaceMembersInjector;
import com.talbedor.sdk.activity.marketplace.MarketplaceAssetsFragment;
import com.talbedor.sdk.activity.marketplace.MarketplaceMembersInjector;
import com.talbedor.sdk.activity.marketplace.MoreFragment;
import com.talbedor.sdk.activity.marketplace.ProductMembersInjector;
import com.talbedor.sdk.core.event.ActivityCallbacksProvider;
import com.talbedor.sdk.core.event.EventDatabaseFactory;
import com.talbedor.sdk.core.event.EventDispatcher;
import com.talbedor.sdk.core.event.EventListenerProvider;
import com.talbedor.sdk.core.event.EventProvider;
import com.talbedor.sdk.core.event.J8Database;
import com.talbedor.sdk.core.event.J8EventModule;
import com.talbedor.sdk.core.gcm.J8GcmHandler;
import com.talbedor.sdk.core.gcm.J8GcmHandlerInjector;
import com.talbedor.sdk.core.marketplace.J8MarketplaceModule;
import com.talbedor.sdk.core.network.J8NetworkModule;
import com.talbedor.sdk.core.network.NetworkModuleProvider;
import com.talbedor.sdk.core.user.J8UserClient;
import com.talbedor.sdk.core.user.J8UserModule;
import com.talbedor.sdk.core.user.UserClientFactory;
import com.talbedor.sdk.core.user.UserProfileLoaderFactory;
import com.talbedor.sdk.core.user.WalletPreferenceStoreFactory;
import com.talbedor.sdk.dialog.ClientMembersInjector;
import com.talbedor.sdk.dialog.ConfirmDialogFragment;
import com.talbedor.sdk.widget.share.J8ShareScreenToolbar;
import com.talbedor.sdk.widget.share.ToolbarMembersInjector;
import com.talbedor.sdk.widget.user.J8UserProfileView;
import com.talbedor.sdk.widget.user.J8UserProfileViewMembersInjector;
import com.talbedor.sdk.widget.webview.J8WebView;
import com.talbedor.sdk.widget.webview.J8WebViewMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class J8Component implements ClientComponent {

  /**
   * Each provider field is assigned once in initialize and wraps its factory in DoubleCheck, so
   * the first get() creates the value and every later get() on this component returns that same
   * instance.
   */
  private Provider<ColorPalette> colorPaletteProvider;
  /**
   * Like profileLoaderProvider, listenerProvider, preferenceStoreProvider and databaseProvider,
   * this is never read through get() in this class; it only feeds other factories inside
   * initialize.
   */
  private Provider callbacksProvider;
  private Provider<OkHttpClient> httpClientProvider;
  private Provider profileLoaderProvider;
  private Provider<ApiRequestHeaders> headersProvider;
  private Provider<J8Database> databaseProvider;
  private Provider listenerProvider;
  private Provider<Context> contextProvider;
  private Provider<J8UserClient> userClientProvider;
  private Provider<J8ClientConfiguration> configurationProvider;
  private Provider preferenceStoreProvider;
  private Provider<EventDispatcher> eventProvider;
  /**
   * Built by PreferenceStoreFactory and handed to the header, event listener, activity callbacks
   * and event dispatcher factories, besides being returned by getSharedObject.
   */
  private Provider<Object> objectProvider;

  /**
   * Values are fetched at injection time rather than at construction, so whichever injection first
   * asks for a service triggers its creation and later injections reuse it.
   */
  @Override public void injectWebViewActivity(J8WebViewActivity target) {
    J8WebViewActivityInjector.setConfiguration(target, configurationProvider.get());
    J8WebViewActivityInjector.setClient(target, colorPaletteProvider.get());
  }

  /**
   * Receives four shared services; the headers value comes from a factory that was given the
   * context and shared-object providers.
   */
  @Override public void injectLocationActivity(J8LocationActivity arg) {
    J8LocationActivityInjector.injectHttpClient(arg, httpClientProvider.get());
    J8LocationActivityInjector.injectThemeConfig(arg, colorPaletteProvider.get());
    J8LocationActivityInjector.injectClientConfig(arg, configurationProvider.get());
    J8LocationActivityInjector.injectAppSession(arg, headersProvider.get());
  }

  /**
   * Gets the same user client instance that getUserClient and injectUserProfileView hand out,
   * since all three read userClientProvider.
   */
  @Override public void injectGcmHandler(J8GcmHandler handler) {
    J8GcmHandlerInjector.setPushMessage(handler, headersProvider.get());
    J8GcmHandlerInjector.setHttpClient(handler, httpClientProvider.get());
    J8GcmHandlerInjector.setUserClient(handler, userClientProvider.get());
  }

  /**
   * Repeated calls return one dispatcher; a second one is never built for this component.
   */
  @Override public EventDispatcher getEventBus() {
    return eventProvider.get();
  }

  @Override public J8UserClient getUserClient() {
    return userClientProvider.get();
  }

  @Override public Object getSharedObject() {
    return objectProvider.get();
  }

  /**
   * Camera activity, location view, confirm dialog and share toolbar each receive only the color
   * palette, the same instance every other palette consumer gets.
   */
  @Override public void injectCameraActivity(J8CameraActivity activity) {
    J8CameraActivityInjector.setConfig(activity, colorPaletteProvider.get());
  }

  @Override public void injectLocationView(J8LocationViewGroup v) {
    J8LocationViewGroupInjector.injectColorPalette(v, colorPaletteProvider.get());
  }

  /**
   * The web view gets the same configuration and headers objects as the web view activity and
   * location activity.
   */
  @Override public void injectWebView(J8WebView payloadview) {
    J8WebViewMembersInjector.setConfiguration(payloadview, configurationProvider.get());
    J8WebViewMembersInjector.setClientContext(payloadview, headersProvider.get());
  }

  @Override public void injectClientHelper(ConfirmDialogFragment helper) {
    ClientMembersInjector.injectClient(helper, colorPaletteProvider.get());
  }

  @Override public void injectShareToolbar(J8ShareScreenToolbar toolbar) {
    ToolbarMembersInjector.injectPresenter(toolbar, colorPaletteProvider.get());
  }

  @Override public void injectUserProfileView(J8UserProfileView profile) {
    J8UserProfileViewMembersInjector.injectClient(profile, userClientProvider.get());
  }

  /**
   * A new MarketplaceInjector is returned on each call; it keeps the given module for
   * marketplace-specific objects but takes shared services from this component's providers.
   */
  @Override public FeaturedCallbacks provideMarketplace(J8MarketplaceModule module) {
    return new MarketplaceInjector(module);
  }

  /**
   * Only J8ComponentBuilder.build() reaches this, after it has made sure all four modules are
   * non-null.
   */
  private J8Component(J8ComponentBuilder builder) {
    initialize(builder);
  }

  public static J8ComponentBuilder builder() {
    return new J8ComponentBuilder();
  }

  /**
   * Assignment order follows dependencies: each factory receives provider fields that must already
   * be set, because a field read before its assignment would be passed as null. For example,
   * contextProvider is assigned second so that ClientCacheFactory and every later context consumer
   * receive a real provider.
   */
  private void initialize(final J8ComponentBuilder builder) {
    this.configurationProvider = DoubleCheck.provider(ClientConfigurationFactory.create(builder.clientModule));
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(builder.clientModule));
    this.colorPaletteProvider = DoubleCheck.provider(ClientCacheFactory.create(builder.clientModule, contextProvider));
    this.httpClientProvider = DoubleCheck.provider(NetworkModuleProvider.create(builder.networkModule));
    this.objectProvider = DoubleCheck.provider(PreferenceStoreFactory.create(builder.clientModule, contextProvider));
    // Headers depend on context and the shared object, which is why objectProvider is assigned on
    // the line before.
    this.headersProvider = DoubleCheck.provider(RequestInfoFactory.create(builder.clientModule, contextProvider, objectProvider));
    this.preferenceStoreProvider = DoubleCheck.provider(WalletPreferenceStoreFactory.create(builder.userModule, contextProvider));
    this.profileLoaderProvider = DoubleCheck.provider(UserProfileLoaderFactory.create(builder.userModule, httpClientProvider, headersProvider, configurationProvider));
    this.userClientProvider = DoubleCheck.provider(UserClientFactory.create(builder.userModule, preferenceStoreProvider, profileLoaderProvider));
    this.listenerProvider = DoubleCheck.provider(EventListenerProvider.create(builder.eventModule, objectProvider));
    this.databaseProvider = DoubleCheck.provider(EventDatabaseFactory.create(builder.eventModule, contextProvider));
    // Needs the listener and database providers, so both are assigned just above.
    this.callbacksProvider = DoubleCheck.provider(ActivityCallbacksProvider.create(builder.eventModule, contextProvider, configurationProvider, listenerProvider, httpClientProvider, headersProvider, objectProvider, databaseProvider));
    // Assigned last because its factory takes callbacksProvider, the final provider built before
    // it.
    this.eventProvider = DoubleCheck.provider(EventProvider.create(builder.eventModule, contextProvider, configurationProvider, objectProvider, listenerProvider, callbacksProvider, headersProvider));
  }

  /**
   * Inner, non-static class: it reaches the outer component's providers through J8Component.this,
   * so shared services stay single per component.
   */
  final class MarketplaceInjector implements FeaturedCallbacks {
    private final J8MarketplaceModule marketplaceModule;

    private MarketplaceInjector(J8MarketplaceModule marketplaceModule) {
      // A null module is rejected here, so the failure surfaces in provideMarketplace rather than
      // at the first fragment injection.
      this.marketplaceModule = Preconditions.checkNotNull(marketplaceModule);
    }

    @Override public void attachActivity(J8MarketPlaceActivity p) {
    MarketPlaceActivityMembersInjector.setDependency(p, J8Component.this.colorPaletteProvider.get());
    }

    /**
     * createInstance runs on every injection with the shared HTTP client, configuration and
     * headers, so this class caches nothing and each fragment gets whatever the module returns; a
     * null result throws NullPointerException carrying the given message.
     */
    @Override public void showMore(MoreFragment p) {
    AssetManagerMembersInjector.injectHttpClient(p, J8Component.this.httpClientProvider.get());
    AssetManagerMembersInjector.injectClientConfig(p, J8Component.this.configurationProvider.get());
    AssetManagerMembersInjector.injectMarketplaceComponent(p, J8Component.this.headersProvider.get());
    AssetManagerMembersInjector.injectUnusedHolder(p, Preconditions.checkNotNull(marketplaceModule.createInstance(J8Component.this.httpClientProvider.get(), J8Component.this.configurationProvider.get(), J8Component.this.headersProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Same createInstance step as showMore, plus createView with the shared Context; two
     * FeaturedFragment injections call the module twice each, once per method.
     */
    @Override public void showFeatured(FeaturedFragment p) {
    ProductMembersInjector.setClient(p, J8Component.this.httpClientProvider.get());
    ProductMembersInjector.setConfiguration(p, J8Component.this.configurationProvider.get());
    ProductMembersInjector.setCoreHelper(p, J8Component.this.headersProvider.get());
    ProductMembersInjector.setPayload(p, Preconditions.checkNotNull(marketplaceModule.createInstance(J8Component.this.httpClientProvider.get(), J8Component.this.configurationProvider.get(), J8Component.this.headersProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    ProductMembersInjector.setAdapter(p, Preconditions.checkNotNull(marketplaceModule.createView(J8Component.this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Follows the showFeatured pattern for BrandListFragment, with the module-made instance going
     * to setExtra and the view object to setMarketplace.
     */
    @Override public void showBrandList(BrandListFragment p) {
    MarketplaceMembersInjector.setHttpClient(p, J8Component.this.httpClientProvider.get());
    MarketplaceMembersInjector.setConfiguration(p, J8Component.this.configurationProvider.get());
    MarketplaceMembersInjector.setSession(p, J8Component.this.headersProvider.get());
    MarketplaceMembersInjector.setExtra(p, Preconditions.checkNotNull(marketplaceModule.createInstance(J8Component.this.httpClientProvider.get(), J8Component.this.configurationProvider.get(), J8Component.this.headersProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    MarketplaceMembersInjector.setMarketplace(p, Preconditions.checkNotNull(marketplaceModule.createView(J8Component.this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Same five-step pattern as showFeatured, applied to MarketplaceAssetsFragment.
     */
    @Override public void showBase(MarketplaceAssetsFragment p) {
    MarketPlaceMembersInjector.setClient(p, J8Component.this.httpClientProvider.get());
    MarketPlaceMembersInjector.setConfiguration(p, J8Component.this.configurationProvider.get());
    MarketPlaceMembersInjector.setCoreHelper(p, J8Component.this.headersProvider.get());
    MarketPlaceMembersInjector.setPayload(p, Preconditions.checkNotNull(marketplaceModule.createInstance(J8Component.this.httpClientProvider.get(), J8Component.this.configurationProvider.get(), J8Component.this.headersProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    MarketPlaceMembersInjector.setAdapter(p, Preconditions.checkNotNull(marketplaceModule.createView(J8Component.this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    }
  }

  /**
   * Only clientModule must be supplied; the network, user and event modules fall back to default
   * instances in build().
   */
  public static final class J8ComponentBuilder {
    private J8ClientModule clientModule;

    private J8NetworkModule networkModule;

    private J8UserModule userModule;

    private J8EventModule eventModule;

    private J8ComponentBuilder() {
    }

    /**
     * A missing clientModule throws IllegalStateException naming the module class. Defaults are
     * written into the builder itself, so a second build() reuses those module objects but creates
     * a component with fresh providers and therefore fresh shared instances.
     */
    public ClientComponent build() {
      if (clientModule == null) {
        throw new IllegalStateException(J8ClientModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new J8NetworkModule();
      }
      if (userModule == null) {
        this.userModule = new J8UserModule();
      }
      if (eventModule == null) {
        this.eventModule = new J8EventModule();
      }
      return new J8Component(this);
    }

    /**
     * Null is rejected here with NullPointerException, so build() reports a missing module only
     * when this was never called; the builder is returned for chaining.
     */
    public J8ComponentBuilder setClientModule(J8ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }
  }
}
