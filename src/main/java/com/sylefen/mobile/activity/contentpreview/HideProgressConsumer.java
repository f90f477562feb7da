/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logStickerLoaded is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class HideProgressConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new HideProgressConsumer<>();

    private HideProgressConsumer() {

    }

    @Override
    public void accept(T t) throws Exception {
        ContentPreviewController.logStickerLoaded();
    }
}
