/*
 * RxJava Consumer that discards each received item and calls showPreviewView on the
 * ContentPreviewActivity it holds, so every emission triggers one call.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ActivityStartConsumer<T> implements Consumer<T> {
    private final ContentPreviewActivity activity;

    ActivityStartConsumer(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(T t) throws Exception {
        activity.showPreviewView();
    }
}
