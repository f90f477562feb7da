/*
 * Turns an endpoint string into first-page request params: page 1, that endpoint and an empty
 * cursor, in the same argument order the paging pipeline uses.
 */
package com.sylefen.mobile.activity.discover;

import com.sylefen.mobile.rest.app.request.RequestParams;

import io.reactivex.functions.Function;

final class RequestParamsMapper implements Function<String, RequestParams> {
    private final DiscoverPostController controller;

    RequestParamsMapper(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final RequestParams apply(String endpoint) {
        return new RequestParams(1, endpoint, "");
    }
}
