/*
 * RxJava Predicate whose answer does not depend on the tested item: it returns the held activity's
 * isVideoPrepared result, read again on every test.
 */
package com.sylefen.mobile.activity.contentpreview;

import io.reactivex.functions.Predicate;

final class ActivityStatePredicate<T> implements Predicate<T> {
    private final ContentPreviewActivity activity;

    ActivityStatePredicate(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean test(T t) throws Exception {
        return activity.isVideoPrepared();
    }
}
