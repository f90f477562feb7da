/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logStopVideo is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ClearSelectionConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new ClearSelectionConsumer<>();

    private ClearSelectionConsumer() {

    }

    @Override
    public void accept(T t) throws Exception {
        ContentPreviewController.logStopVideo();
    }
}
