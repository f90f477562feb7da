/*
 * Hands out a WebViewItemViewModel scoped either to an activity or to one fragment, through
 * WebViewItemViewModelFactory. The bundle takes effect only when the store has no model yet,
 * because an existing model is returned as it is.
 */
package com.alvevo.lib.presentation.viewmodel;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.HolderFragment;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public final class WebViewItemViewModelProvider {
  public static WebViewItemViewModel get(FragmentActivity activity, Bundle bundle) {
    return ViewModelProviders.of(activity, new WebViewItemViewModelFactory(bundle))
        .get(WebViewItemViewModel.class);
  }

  public static WebViewItemViewModel get(Fragment fragment, Bundle bundle) {
    WebViewItemViewModelFactory factory = new WebViewItemViewModelFactory(bundle);
    FragmentActivity activity = fragment.getActivity();
    // A fragment that is not attached to an activity has no host, so it is rejected before any
    // store is touched.
    if (activity == null) {
      throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
    }
    ViewModelProviders.of(activity);
    // This uses the fragment's own store, so the model lives per fragment and is not shared with
    // the activity.
    return new ViewModelProvider(HolderFragment.holderFragmentFor(fragment).getViewModelStore(), factory)
        .get(WebViewItemViewModel.class);
  }
}
