/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logPhotoLoaded is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ResetStateConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new ResetStateConsumer<>();

    private ResetStateConsumer() {

    }

    @Override
    public void accept(T t) throws Exception {
        ContentPreviewController.logPhotoLoaded();
    }
}
