/*
 * Pull-to-refresh listener that forwards the gesture to the controller's refresh and skips it when
 * no controller is attached; the feed consumers stop the spinner later.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alvevo.lib.util.ObjectUtil;

final class MainFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MainFragment fragment;

    MainFragmentRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        //noinspection ConstantConditions
        if (ObjectUtil.isNotNull(fragment.getController())) {
            fragment.getController().refresh();
        }
    }
}
