/*
 * Turns one paging state into a single activities request for that user and page. A failed request
 * emits a Signal on the controller's error subject, then completes with no items instead of
 * erroring.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.rest.app.response.ActivitiesResponse;

final class ActivitiesFetcher implements io.reactivex.functions.Function<MainNotificationFragmentController.PagingState, io.reactivex.Observable<ActivitiesResponse>> {

   private final MainNotificationFragmentController controller;

    @Override
    public final io.reactivex.Observable<ActivitiesResponse> apply(final MainNotificationFragmentController.PagingState pagingState) {
        return controller.
                apiClient.getActivities(pagingState.userId, "", pagingState.page)
                .doOnError(new ErrorConsumer(controller))
                .onErrorResumeNext(io.reactivex.Observable.empty());
    }

    ActivitiesFetcher(MainNotificationFragmentController controller) {
        this.controller = controller;

    }

}
