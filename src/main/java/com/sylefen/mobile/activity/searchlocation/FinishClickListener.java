/*
 * Closes the search-location screen when the toolbar's navigation button is clicked, without
 * setting a result here.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

  private final SearchLocationActivity activity;

  FinishClickListener(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void onClick(View v) {
    activity.finish();
  }
}
