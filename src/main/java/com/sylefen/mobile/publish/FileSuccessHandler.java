/*
 * Singleton RxJava Consumer used as the success callback of the video file preload; it ignores the
 * value and only logs.
 */
package com.sylefen.mobile.publish;

final class FileSuccessHandler implements io.reactivex.functions.Consumer {
    static final io.reactivex.functions.Consumer instance = new FileSuccessHandler();

    private FileSuccessHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logSuccessFile();
    }
}
