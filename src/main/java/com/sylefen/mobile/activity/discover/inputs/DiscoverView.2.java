package com.sylefen.mobile.activity.discover.inputs;

import android.content.Intent;

import com.alvevo.lib.adapter.base.PagingAdapter;

/**
 * Discover inputs: paging callbacks plus the launching Intent via setIntent.
 */
public interface DiscoverView extends PagingAdapter.Pagination {
   void setIntent(Intent intent);
}
