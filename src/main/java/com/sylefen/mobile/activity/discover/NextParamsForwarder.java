/*
 * Saves each set of first-page params built from the intent in nextParamsSubject, so that a later
 * page-one load can send them again.
 */
package com.sylefen.mobile.activity.discover;

import com.sylefen.mobile.rest.app.request.RequestParams;

import io.reactivex.functions.Consumer;

final class NextParamsForwarder implements Consumer<RequestParams> {
    private final DiscoverPostController controller;

    NextParamsForwarder(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(RequestParams params) {
        controller.nextParamsSubject.onNext(params);
    }
}
