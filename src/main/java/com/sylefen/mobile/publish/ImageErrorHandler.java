package com.sylefen.mobile.publish;

/**
 * Stateless shared instance used as the image preload error callback.
 */
final class ImageErrorHandler implements io.b.d.f_2 {
    static final io.b.d.f_2 instance = new ImageErrorHandler();

    private ImageErrorHandler() {}

    @Override
    public final void accept(Object o) throws Exception {
        FKPublishExecutor.logErrorImage();
    }
}
