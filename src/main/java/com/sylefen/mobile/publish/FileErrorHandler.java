package com.sylefen.mobile.publish;

/**
 * Stateless shared instance used as the file preload error callback.
 */
final class FileErrorHandler implements io.b.d.f_2 {
    static final io.b.d.f_2 instance = new FileErrorHandler();

    private FileErrorHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logErrorFile();
    }
}
