/*
 * On a pull-to-refresh gesture, asks the fragment's adapter to reset its paging, passing true; the
 * adapter carries out the reload from there.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import android.support.v4.widget.SwipeRefreshLayout;

final class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final MainNotificationFragment fragment;

    @Override
    public final void onRefresh() {
        fragment.adapter.resetPaging(true);
    }

    NotificationRefreshListener(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }
}
