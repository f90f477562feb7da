/*
 * Action for the error view's button: reloads posts through the activity, which shows the first
 * flipper child and resets the adapter's paging.
 */
package com.sylefen.mobile.activity.discover;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class DiscoverRetryListener implements GenericActionViewGroup.Action {
    private final DiscoverPostActivity activity;

    DiscoverRetryListener(DiscoverPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform(Context context) {
        activity.reloadPosts();
    }
}
