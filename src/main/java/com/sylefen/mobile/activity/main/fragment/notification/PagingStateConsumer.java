/*
 * After each page response, reports whether more pages remain by comparing current and last page.
 * For example, page 2 of 5 sends true and page 5 of 5 sends false.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.entity.PagingActivities;

final class PagingStateConsumer implements io.reactivex.functions.Consumer<PagingActivities> {

    private final MainNotificationFragmentController controller;

    @Override
    public final void accept(PagingActivities postListResponse) {
        boolean hasMore = postListResponse.getCurrentPage() < postListResponse.getLastPage();
        controller.loadingMoreSubject.onNext(hasMore);
    }

    PagingStateConsumer(MainNotificationFragmentController controller) {
        this.controller = controller;
    }
}
