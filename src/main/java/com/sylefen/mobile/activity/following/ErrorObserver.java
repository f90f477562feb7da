/*
 * Consumer that calls the activity's onLoadError for every emitted event, whatever its value, so
 * the screen shows its error or retry state.
 */
package com.sylefen.mobile.activity.following;

final class ErrorObserver implements io.reactivex.functions.Consumer {
    private final FollowingListActivity activity;

    ErrorObserver(FollowingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object event) throws Exception {
        activity.onLoadError();
    }
}
