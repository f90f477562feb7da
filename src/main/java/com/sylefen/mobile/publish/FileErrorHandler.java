/*
 * Singleton RxJava Consumer used as the error callback of the video file preload; it ignores the
 * error and only logs.
 */
package com.sylefen.mobile.publish;

final class FileErrorHandler implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer instance = new FileErrorHandler();

    private FileErrorHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logErrorFile();
    }
}
