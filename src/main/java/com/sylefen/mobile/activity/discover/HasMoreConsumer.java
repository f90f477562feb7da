/*
 * Works out whether more pages exist from a feed response and publishes the result to the
 * controller. For example, page 2 of 5 gives true and page 5 of 5 gives false.
 */
package com.sylefen.mobile.activity.discover;

import com.sylefen.mobile.rest.app.respone.PagingFeed;

import io.reactivex.functions.Consumer;

final class HasMoreConsumer implements Consumer<PagingFeed> {
    private final DiscoverPostController controller;

    HasMoreConsumer(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(PagingFeed response) {
        boolean hasMore = response.getCurrentPage() < response.getLastPage();
        controller.hasMoreSubject.onNext(hasMore);
    }
}
