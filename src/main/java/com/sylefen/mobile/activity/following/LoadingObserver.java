/*
 * Stores each emitted value, cast to Boolean, as the activity's hasMore flag; a value of another
 * type fails the cast.
 */
package com.sylefen.mobile.activity.following;

final class LoadingObserver implements io.reactivex.functions.Consumer {
    private final FollowingListActivity activity;

    LoadingObserver(FollowingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        activity.hasMore = (Boolean) o;
    }
}
