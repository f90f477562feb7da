/*
 * Ignores the signal's value and lets the activity handle a failed page load by showing either the
 * error view or the adapter's retry state.
 */
package com.sylefen.mobile.activity.discover;

import io.reactivex.functions.Consumer;

final class ShowPostsConsumer implements Consumer<Object> {
    private final DiscoverPostActivity activity;

    ShowPostsConsumer(DiscoverPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object singleton) throws Exception {
        activity.onLoadError();
    }
}
