/*
 * Stores each has-more value from the controller's isLoading stream on the activity, where
 * showPosts reads it later.
 */
package com.sylefen.mobile.activity.discover;

import io.reactivex.functions.Consumer;

final class LoadingFlagConsumer implements Consumer<Boolean> {
    private final DiscoverPostActivity activity;

    LoadingFlagConsumer(DiscoverPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Boolean hasMore) {
        activity.hasMore = hasMore;
    }
}
