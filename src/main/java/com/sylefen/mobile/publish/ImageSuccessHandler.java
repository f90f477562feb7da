/*
 * Singleton RxJava Consumer used as the success callback of the image preload in preloadMedia; it
 * ignores the emitted value and only logs.
 */
package com.sylefen.mobile.publish;

final class ImageSuccessHandler implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer instance = new ImageSuccessHandler();

    private ImageSuccessHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logSuccessImage();
    }
}
