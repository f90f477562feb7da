/*
 * Returns the WebUrlViewModel scoped to the activity; if one already exists, the provider reuses
 * it and args are not applied again.
 */
package com.sylefen.mobile.presentation;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public final class WebUrlViewModelHelper {

  public static WebUrlViewModel obtainWebUrlViewModel(FragmentActivity fragment, Bundle args) {
    return ViewModelProviders.of(fragment, new WebUrlViewModelFactory(args)).get(WebUrlViewModel.class);
  }
}
