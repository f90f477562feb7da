/*
 * Shared stateless combiner for withLatestFrom that drops the retry signal and returns the latest
 * post id, passed unchanged through DetailController.toPostId.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.functions.BiFunction;

final class PostIdSelector implements BiFunction {
    static final BiFunction instance = new PostIdSelector();

    private PostIdSelector() {

    }

    public final Object apply(Object t, Object u) throws Exception {
        return DetailController.toPostId((String) u);
    }
}
