/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logDisplayingPhoto is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class RefreshViewConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new RefreshViewConsumer<>();

    private RefreshViewConsumer() {

    }

    @Override
    public void accept(T bitmap) throws Exception {
        ContentPreviewController.logDisplayingPhoto();
    }
}
