/*
 * Singleton RxJava Consumer used as the error callback of the video thumbnail preload; it ignores
 * the error and only logs.
 */
package com.sylefen.mobile.publish;

final class ThumbnailErrorHandler implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer instance = new ThumbnailErrorHandler();

    private ThumbnailErrorHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logErrorThumbnail();
    }
}
