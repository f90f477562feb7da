/*
 * Stateless Consumer shared through the static instance; each received item is ignored and
 * ContentPreviewController.logVideoLoaded is called once.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Consumer;

final class ReleaseResourcesConsumer<T> implements Consumer<T> {
    static final Consumer<Object> instance = new ReleaseResourcesConsumer<>();

    private ReleaseResourcesConsumer() {

    }

    @Override
    public void accept(T url) throws Exception {
        ContentPreviewController.logVideoLoaded();
    }
}
