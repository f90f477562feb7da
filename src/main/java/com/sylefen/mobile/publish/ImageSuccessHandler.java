package com.sylefen.mobile.publish;

/**
 * Stateless shared instance used as the image preload success callback.
 */
final class ImageSuccessHandler implements io.b.d.f_2 {
    static final io.b.d.f_2 instance = new ImageSuccessHandler();

    private ImageSuccessHandler() {}

    @Override
    public final void accept(Object it) throws Exception {
        FKPublishExecutor.logSuccessImage();
    }
}
