/*
 * RxJava Consumer that discards each received item and calls showErrorView on the
 * ContentPreviewActivity passed to its constructor, once per item.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ActivityRefreshConsumer<T> implements Consumer<T> {
    private final ContentPreviewActivity activity;

    ActivityRefreshConsumer(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(T t) throws Exception {
        activity.showErrorView();
    }
}
