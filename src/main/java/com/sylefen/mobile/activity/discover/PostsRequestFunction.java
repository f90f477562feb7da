/*
 * Fetches one page of posts for the given endpoint, cursor and page number. A failure emits an
 * error signal and then completes empty, so the outer paging stream stays alive and can still
 * request later pages.
 */
package com.sylefen.mobile.activity.discover;

import com.sylefen.mobile.rest.app.request.RequestParams;
import com.sylefen.mobile.rest.app.respone.PagingFeed;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class PostsRequestFunction implements Function<RequestParams, Observable<PagingFeed>> {
    private final DiscoverPostController controller;

    PostsRequestFunction(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final Observable<PagingFeed> apply(RequestParams params) {
        return controller.apiClient.getPosts(params.getId(), params.getSinceId(), params.getPage())
                .doOnError(new ErrorEventConsumer(controller))
                .onErrorResumeNext(Observable.empty());
    }
}
