/*
 * Post detail view contract: a pull-to-refresh listener that can hide its indicator.
 */
package com.sylefen.mobile.activity.detail.view;

import android.support.v4.widget.SwipeRefreshLayout;

public interface PostDetailView extends SwipeRefreshLayout.OnRefreshListener {
    void hideRefresh();
}
