/*
 * Paging input for the discover screen: the launch intent, and page-load requests where page 1
 * restarts.
 */
package com.sylefen.mobile.activity.discover.inputs;

import android.content.Intent;

import com.alvevo.lib.adapter.base.PagingAdapter;

public interface DiscoverView extends PagingAdapter.Pagination {
    void setIntent(Intent intent);

    void onLoadPage(int currentPage);
}
