/*
 * Opens the location search for the current post on each click.
 */
package com.sylefen.mobile.activity.publish;

import com.sylefen.mobile.activity.searchlocation.SearchLocationActivity;

import io.reactivex.functions.Consumer;

/**
 * A tap on the location row opens the venue search; its result comes back with request code 2.
 */
final class LocationInfoConsumer implements Consumer<Object> {
    private final CHHPublishActivity activity;

    LocationInfoConsumer(CHHPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object click) {
        // The activity is cast to PublishActivity to reach postData, so any other
        // CHHPublishActivity here throws ClassCastException.
        SearchLocationActivity.start(activity, ((PublishActivity) activity).postData);
    }
}
