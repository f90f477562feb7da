/*
 * A pull-to-refresh gesture resets the adapter's paging with true; the spinner keeps turning until
 * stopRefreshing runs on the next list or error.
 */
package com.sylefen.mobile.activity.following;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final FollowingListActivity activity;

    RefreshListener(FollowingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.adapter.resetPaging(true);
    }
}
