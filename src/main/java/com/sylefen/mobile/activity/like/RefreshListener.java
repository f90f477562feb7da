/*
 * Turns a swipe-to-refresh gesture into a paging reset on the activity's adapter, passing true to
 * resetPaging.
 */
package com.sylefen.mobile.activity.like;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final LikeListActivity activity;

    @Override
    public final void onRefresh() {
        activity.adapter.resetPaging(true);
    }

    RefreshListener(LikeListActivity activity) {
        this.activity = activity;
    }
}
