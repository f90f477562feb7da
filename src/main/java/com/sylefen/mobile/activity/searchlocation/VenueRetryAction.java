/*
 * Action for the error view's retry button: it returns the screen to loading and signals the
 * controller to retry the venue search.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class VenueRetryAction implements GenericActionViewGroup.Action {

  private final SearchLocationActivity activity;

  VenueRetryAction(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void perform(Context context) {
    activity.retryVenueSearch();
  }
}
