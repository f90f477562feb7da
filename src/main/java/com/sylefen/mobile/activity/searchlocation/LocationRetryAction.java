/*
 * Action for the disabled view's retry button: it returns the screen to loading and asks for the
 * device location again.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class LocationRetryAction implements GenericActionViewGroup.Action {

  private final SearchLocationActivity activity;

  LocationRetryAction(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void perform(Context context) {
    activity.retryLocation();
  }
}
