package com.sylefen.mobile.activity.brand;

import android.support.v4.widget.SwipeRefreshLayout;

import com.alvevo.lib.util.ObjectUtil;

/**
 * Pull-to-refresh callback that asks the controller to refresh, skipping the call when the
 * activity has no controller; the spinner is stopped later through stopRefreshing.
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final BrandPostActivity activity;

    @Override
    public final void onRefresh() {
        if (ObjectUtil.isNotNull(activity.getController())) {
            activity.getController().refresh();
        }
    }

    RefreshListener(BrandPostActivity activity) {
        this.activity = activity;
    }
}
