/*
 * Stateless BiFunction shared through the static instance that ignores its first argument and
 * returns ContentPreviewController.passPhotoBitmap applied to the second.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.graphics.Bitmap;

import io.reactivex.functions.BiFunction;

final class BitmapMetadataFunction<T1, T2> implements BiFunction<T1, T2, Bitmap> {
    static final BiFunction<Object, Object, Bitmap> instance = new BitmapMetadataFunction<>();

    private BitmapMetadataFunction() {}

    @Override
    public Bitmap apply(T1 t1, T2 t2) throws Exception {
        // A second argument that is not a Bitmap fails this cast with ClassCastException.
        return ContentPreviewController.passPhotoBitmap((Bitmap) t2);
    }
}
