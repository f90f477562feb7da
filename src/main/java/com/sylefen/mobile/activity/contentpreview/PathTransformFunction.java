package com.sylefen.mobile.activity.contentpreview;

import io.b.d.c_2;

final class PathTransformFunction<T1, T2> implements c_2<T1, T2, String> {
    static final c_2 instance = new PathTransformFunction();

    private PathTransformFunction() {}

    /**
     * The result comes from t2 alone. t2 must be a String, or the cast throws.
     */
    @Override
    public String a(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passVideoUrl((String) t2);
    }
}
