/*
 * Ignores whatever it receives and emits its stored request's query on likerSubject, which the
 * activity observes through retryClicks to show the retry state.
 */
package com.sylefen.mobile.activity.like;

import io.reactivex.functions.Consumer;

final class RequestConsumer implements Consumer {

    private final LikeListController controller;
    private final LikeListController.LikeRequest request;

    @Override
    public final void accept(final Object object) {
        controller.likerSubject.onNext(request.query);
    }

    RequestConsumer(LikeListController controller, LikeListController.LikeRequest request) {
        this.controller   = controller;
        this.request      = request;
    }
}
