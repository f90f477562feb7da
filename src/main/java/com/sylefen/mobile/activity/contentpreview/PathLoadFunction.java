/*
 * Stateless BiFunction reached through the static instance; it ignores its first argument, casts
 * the second to String and returns passVideoPath's result.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.BiFunction;

final class PathLoadFunction<T1, T2> implements BiFunction<T1, T2, String> {
    static final BiFunction<Object, Object, String> instance = new PathLoadFunction<>();

    private PathLoadFunction() {}

    @Override
    public String apply(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passVideoPath((String) t2);
    }
}
