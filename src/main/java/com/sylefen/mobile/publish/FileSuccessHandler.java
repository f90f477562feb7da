package com.sylefen.mobile.publish;

/**
 * Stateless shared instance used as the file preload success callback.
 */
final class FileSuccessHandler implements io.b.d.f_2 {
    static final io.b.d.f_2 instance = new FileSuccessHandler();

    private FileSuccessHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logSuccessFile();
    }
}
