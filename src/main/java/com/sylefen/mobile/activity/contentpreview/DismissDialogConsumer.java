/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logPlayVideo is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class DismissDialogConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new DismissDialogConsumer<>();

    private DismissDialogConsumer() {

    }

    @Override
    public void accept(T t) throws Exception {
        ContentPreviewController.logPlayVideo();
    }
}
