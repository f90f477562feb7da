/*
 * Handles a swipe-to-refresh gesture by resetting the paging of the activity's adapter, passing
 * true.
 */
package com.sylefen.mobile.activity.follower;

import android.support.v4.widget.SwipeRefreshLayout;

final class FollowerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  private final FollowerListActivity activity;

  @Override
  public final void onRefresh() {
    activity.adapter.resetPaging(true);
  }

  FollowerRefreshListener(FollowerListActivity activity) {
    this.activity = activity;
  }
}
