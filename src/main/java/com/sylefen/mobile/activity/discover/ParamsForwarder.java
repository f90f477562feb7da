/*
 * Records each params just before its request is sent, including the first-page params, as the
 * latest value of paramsSubject.
 */
package com.sylefen.mobile.activity.discover;

import com.sylefen.mobile.rest.app.request.RequestParams;

import io.reactivex.functions.Consumer;

final class ParamsForwarder implements Consumer<RequestParams> {
    private final DiscoverPostController controller;

    ParamsForwarder(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(RequestParams params) {
        controller.paramsSubject.onNext(params);
    }
}
