/*
 * Forwards a swipe-to-refresh gesture to the activity's adapter as resetPaging(true); the adapter
 * field is package-visible for this.
 */
package com.sylefen.mobile.activity.searchuser;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final SearchUserActivity activity;

  RefreshListener(final SearchUserActivity activity) {
    this.activity = activity;
  }

  @Override public void onRefresh() {
    activity.adapter.resetPaging(true);
  }
}
