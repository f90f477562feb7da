/*
 * Wraps each incoming string as a page-1 LikeRequest on the given controller; the cast assumes
 * every item is a String.
 */
package com.sylefen.mobile.activity.like;

import io.reactivex.functions.Function;

final class RequestMapper implements Function<Object, LikeListController.LikeRequest> {

    private final LikeListController controller;

    @Override
    public final LikeListController.LikeRequest apply(Object object) {
        return controller.new LikeRequest((String) object);
    }

    RequestMapper(LikeListController controller) {
        this.controller = controller;
    }
}
