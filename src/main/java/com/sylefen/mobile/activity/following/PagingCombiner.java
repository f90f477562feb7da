package com.sylefen.mobile.activity.following;

import io.b.d.c_2;

/**
 * Pairs the fixed user id with each requested page number.
 */
final class PagingCombiner implements c_2 {
    private final FollowingListListListController controller;

    PagingCombiner(FollowingListListListController controller) {
        this.controller = controller;
    }

    @Override
    public Object a(Object id, Object page) {
        return controller.new PagingRequest((String) id, (Integer) page);
    }
}
