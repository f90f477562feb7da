package com.sylefen.mobile.publish;

/**
 * Stateless shared instance used as the thumbnail preload error callback.
 */
final class ThumbnailErrorHandler implements io.b.d.f_2 {
    static final io.b.d.f_2 instance = new ThumbnailErrorHandler();

    private ThumbnailErrorHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logErrorThumbnail();
    }
}
