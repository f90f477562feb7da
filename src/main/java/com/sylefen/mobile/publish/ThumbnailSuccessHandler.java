/*
 * Singleton RxJava Consumer used as the success callback of the video thumbnail preload; it
 * ignores the emitted value and only logs.
 */
package com.sylefen.mobile.publish;

final class ThumbnailSuccessHandler implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer instance = new ThumbnailSuccessHandler();

    private ThumbnailSuccessHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logSuccessThumbnail();
    }
}
