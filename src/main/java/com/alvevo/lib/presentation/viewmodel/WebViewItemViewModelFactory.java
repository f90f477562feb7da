/*
 * A ViewModelProvider factory that ignores the requested class and builds a WebViewItemViewModel
 * from the bundle it holds. It therefore fits only requests for that class.
 */
package com.alvevo.lib.presentation.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;

final class WebViewItemViewModelFactory implements ViewModelProvider.Factory {
  private final Bundle bundle;

  WebViewItemViewModelFactory(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    //noinspection unchecked
    return (T) new WebViewItemViewModel(bundle);
  }
}
