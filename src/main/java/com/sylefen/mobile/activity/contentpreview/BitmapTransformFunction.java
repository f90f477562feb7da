package com.sylefen.mobile.activity.contentpreview;

import android.graphics.Bitmap;

import io.b.d.c_2;

final class BitmapTransformFunction<T1, T2> implements c_2<T1, T2, String> {
    static final c_2 instance = new BitmapTransformFunction();

    private BitmapTransformFunction() {}

    /**
     * t1 has no effect here. t2 must be a Bitmap, and the result is passFrameBitmap's String.
     */
    @Override
    public String a(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passFrameBitmap((Bitmap) t2);
    }
}
