/*
 * Logs a debug line each time the frame pipeline emits a bitmap, without touching the bitmap. A
 * single shared instance is used, and the private constructor prevents creating others.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.graphics.Bitmap;

final class FrameLoadedConsumer implements io.reactivex.functions.Consumer<Bitmap> {

    static final io.reactivex.functions.Consumer<Bitmap> instance = new FrameLoadedConsumer();

    private FrameLoadedConsumer() {
    }

    @Override
    public final void accept(Bitmap t) throws Exception {
        ContentPreviewController.logFrameLoaded();
    }
}
