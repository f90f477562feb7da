package com.sylefen.mobile.activity.contentpreview;

import android.graphics.Bitmap;

import io.reactivex.functions.BiFunction;

final class BitmapTransformFunction<T1, T2> implements BiFunction<T1, T2, Bitmap> {
    static final BiFunction<Object, Object, Bitmap> instance = new BitmapTransformFunction<>();

    private BitmapTransformFunction() {}

    /**
     * t1 has no effect here. t2 must be a Bitmap, and the result is passFrameBitmap's Bitmap.
     */
    @Override
    public Bitmap apply(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passFrameBitmap((Bitmap) t2);
    }
}
