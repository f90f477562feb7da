/*
 * RxJava Consumer that ignores each item it receives and calls mute on the ContentPreviewActivity
 * given at construction, once per item.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ActivityLifecycleConsumer<T> implements Consumer<T> {
    private final ContentPreviewActivity activity;

    ActivityLifecycleConsumer(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(T t) throws Exception {
        activity.mute();
    }
}
