package com.sylefen.mobile.activity.contentpreview;

import io.b.d.c_2;

final class PathLoadFunction<T1, T2> implements c_2<T1, T2, String> {
    static final c_2 instance = new PathLoadFunction();

    private PathLoadFunction() {}

    /**
     * t2 must be a String for passVideoPath. t1 does not affect the result.
     */
    @Override
    public String a(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passVideoPath((String) t2);
    }
}
