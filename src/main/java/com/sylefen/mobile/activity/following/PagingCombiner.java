/*
 * Pairs a user id with a page number into the controller's inner PagingRequest; both are cast, so
 * values of the wrong type fail in apply.
 */
package com.sylefen.mobile.activity.following;

import io.reactivex.functions.BiFunction;

final class PagingCombiner implements BiFunction<Object, Object, Object> {
    private final FollowingListController controller;

    PagingCombiner(FollowingListController controller) {
        this.controller = controller;
    }

    @Override
    public Object apply(Object id, Object page) {
        return controller.new PagingRequest((String) id, (Integer) page);
    }
}
