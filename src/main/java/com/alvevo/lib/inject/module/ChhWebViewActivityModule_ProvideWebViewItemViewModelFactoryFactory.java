/*
 * Supplies a WebViewItemViewModel to the Dagger graph by calling
 * ChhWebViewActivityModule.provideWebViewItemViewModelFactory with the activity taken from its
 * provider. Nothing is cached, so each get() asks the provider and the module again. A null result
 * from the module is rejected with the message below instead of being injected. create builds the
 * factory from a module and provider, while the static proxy method makes the same null-checked
 * call with an activity passed in directly.
 */
package com.alvevo.lib.inject.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.alvevo.lib.activity.ChhWebViewActivity;
import com.alvevo.lib.presentation.viewmodel.WebViewItemViewModel;

import javax.inject.Provider;

public final class ChhWebViewActivityModule_ProvideWebViewItemViewModelFactoryFactory implements Factory<WebViewItemViewModel> {
  private final ChhWebViewActivityModule module;

  private final Provider<ChhWebViewActivity> chhWebViewActivityProvider;

  public ChhWebViewActivityModule_ProvideWebViewItemViewModelFactoryFactory(ChhWebViewActivityModule module, Provider<ChhWebViewActivity> chhWebViewActivityProvider) {
    this.module = module;
    this.chhWebViewActivityProvider = chhWebViewActivityProvider;
  }

  @Override
  public WebViewItemViewModel get() {
    // The activity is fetched only here, not in the constructor, so the factory can be built
    // before any activity is available.
    return Preconditions.checkNotNull(module.provideWebViewItemViewModelFactory(chhWebViewActivityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChhWebViewActivityModule_ProvideWebViewItemViewModelFactoryFactory create(ChhWebViewActivityModule module, Provider<ChhWebViewActivity> chhWebViewActivityProvider) {
    return new ChhWebViewActivityModule_ProvideWebViewItemViewModelFactoryFactory(module, chhWebViewActivityProvider);
  }

  public static WebViewItemViewModel proxyProvideWebViewItemViewModelFactory(ChhWebViewActivityModule instance, ChhWebViewActivity chhWebViewActivity) {
    return Preconditions.checkNotNull(instance.provideWebViewItemViewModelFactory(chhWebViewActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
