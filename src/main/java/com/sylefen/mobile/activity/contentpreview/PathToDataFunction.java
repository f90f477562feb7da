package com.sylefen.mobile.activity.contentpreview;

import io.b.d.c_2;

final class PathToDataFunction<T1, T2> implements c_2<T1, T2, String> {
    static final c_2 instance = new PathToDataFunction();

    private PathToDataFunction() {}

    /**
     * t1 has no effect here. t2 must be a String for passFrameUrl.
     */
    @Override
    public String a(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passFrameUrl((String) t2);
    }

}
