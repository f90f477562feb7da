/*
 * Stateless BiFunction reached through the static instance; it ignores its first argument, casts
 * the second to String and returns ContentPreviewController.passVideoUrl's result.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.BiFunction;

final class PathTransformFunction<T1, T2> implements BiFunction<T1, T2, String> {
    static final BiFunction<Object, Object, String> instance = new PathTransformFunction<>();

    private PathTransformFunction() {}

    @Override
    public String apply(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passVideoUrl((String) t2);
    }
}
