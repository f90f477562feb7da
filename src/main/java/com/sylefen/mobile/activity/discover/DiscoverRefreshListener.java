/*
 * Pull-to-refresh handler that asks the activity's adapter to reset its paging, the same adapter
 * call the retry action makes.
 */
package com.sylefen.mobile.activity.discover;

import android.support.v4.widget.SwipeRefreshLayout;

final class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final DiscoverPostActivity activity;

    DiscoverRefreshListener(DiscoverPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.adapter.resetPaging(true);
    }
}
