/*
 * Stateless BiFunction shared through the static instance; it ignores its first argument and
 * returns ContentPreviewController.passPostData applied to the second, whose PostData bound
 * removes any cast.
 */
package com.sylefen.mobile.activity.contentpreview;

import com.sylefen.mobile.entity.PostData;

import io.reactivex.functions.BiFunction;

final class PostDataTransformFunction<T1, T2 extends PostData> implements BiFunction<T1, T2, PostData> {
    static final BiFunction<Object, PostData, PostData> instance = new PostDataTransformFunction<>();

    private PostDataTransformFunction() {}

    @Override
    public PostData apply(T1 t1, T2 t2) throws Exception {
        return ContentPreviewController.passPostData(t2);
    }
}
