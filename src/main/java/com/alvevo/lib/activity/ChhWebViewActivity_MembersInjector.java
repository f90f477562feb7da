/*
 * Sets the activity's view model field from a provider. injectMembers pulls one value from the
 * provider on each call and passes it to the static injectViewModel, which assigns the field
 * directly, so that field must stay visible within this package.
 */
package com.alvevo.lib.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.alvevo.lib.presentation.viewmodel.WebViewItemViewModel;

public final class ChhWebViewActivity_MembersInjector
    implements MembersInjector<ChhWebViewActivity> {
  private final Provider<WebViewItemViewModel> viewModelProvider;

  public ChhWebViewActivity_MembersInjector(Provider<WebViewItemViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ChhWebViewActivity> create(
      Provider<WebViewItemViewModel> viewModelProvider) {
    return new ChhWebViewActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ChhWebViewActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ChhWebViewActivity instance, WebViewItemViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
