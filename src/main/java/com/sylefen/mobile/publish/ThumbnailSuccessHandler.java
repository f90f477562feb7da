package com.sylefen.mobile.publish;

/**
 * Stateless shared instance used as the thumbnail preload success callback.
 */
final class ThumbnailSuccessHandler implements io.b.d.f_2 {
    static final io.b.d.f_2 instance = new ThumbnailSuccessHandler();

    private ThumbnailSuccessHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logSuccessThumbnail();
    }
}
