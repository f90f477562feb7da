/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logPostReady is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ShowControlsConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new ShowControlsConsumer<>();

    private ShowControlsConsumer() {

    }

    @Override
    public void accept(T path) throws Exception {
        ContentPreviewController.logPostReady();
    }
}
