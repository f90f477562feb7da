/*
 * Turns one PagingRequest into a following-list request for its user id and page. A failed request
 * is reported once through ErrorHandler, which pushes a signal onto the controller's event
 * subject. The error is then replaced by an empty stream, so it never ends the outer chain and
 * later pages can still be requested.
 */
package com.sylefen.mobile.activity.following;

import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.reactivex.Observable;

final class UsersFetcher implements io.reactivex.functions.Function<Object, Observable<UsersResponse>> {
    private final FollowingListController controller;

    UsersFetcher(FollowingListController controller) {
        this.controller = controller;
    }

    @Override
    public Observable<UsersResponse> apply(Object input) {
        FollowingListController.PagingRequest request = (FollowingListController.PagingRequest) input;
        return controller.apiClient.following(request.userId, request.page)
                .doOnError(new ErrorHandler(controller))
                .onErrorResumeNext(Observable.empty());
    }
}
