package com.sylefen.mobile.activity.contentpreview;

import android.graphics.Bitmap;

import io.b.d.c_2;

final class BitmapMetadataFunction<T1, T2> implements c_2<T1, T2, Bitmap> {
    static final c_2 instance = new BitmapMetadataFunction();

    private BitmapMetadataFunction() {}

    /**
     * The result depends only on t2 through passPhotoBitmap. t2 must be a Bitmap.
     */
    @Override
    public Bitmap a(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passPhotoBitmap((Bitmap) t2);
    }
}
