/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logDisplayingFrame is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class EnableButtonsConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new EnableButtonsConsumer<>();

    private EnableButtonsConsumer() {

    }

    @Override
    public void accept(T t) throws Exception {
        ContentPreviewController.logDisplayingFrame();
    }
}
