/*
 * Pagination contract for the map preview view, extended with refresh and intent handling.
 */
package com.sylefen.mobile.activity.maps.view;

import android.content.Intent;

import com.alvevo.lib.adapter.base.PagingAdapter;

public interface PreviewView extends PagingAdapter.Pagination {
    void refresh();

    void handleIntent(Intent intent);
}
