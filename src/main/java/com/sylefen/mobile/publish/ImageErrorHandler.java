/*
 * Singleton RxJava Consumer used as the error callback of the image preload in preloadMedia; it
 * ignores the error and only logs.
 */
package com.sylefen.mobile.publish;

final class ImageErrorHandler implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer instance = new ImageErrorHandler();

    private ImageErrorHandler() {}

    @Override
    public final void accept(Object o) throws Exception {
        FKPublishExecutor.logErrorImage();
    }
}
