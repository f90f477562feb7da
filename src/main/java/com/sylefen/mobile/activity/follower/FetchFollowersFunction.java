/*
 * Maps one page request to the follower fetch for that user and page, signalling failures on the
 * controller's error subject.
 */
package com.sylefen.mobile.activity.follower;

import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.reactivex.Observable;

final class FetchFollowersFunction implements io.reactivex.functions.Function<Object, Observable<UsersResponse>> {

  private final FollowerListController controller;

  @Override
  public final Observable<UsersResponse> apply(Object object) {
    FollowerListController.PageRequest request = (FollowerListController.PageRequest) object;
    // The error is signalled first and then swallowed by resuming with an empty observable, so a
    // failed page just completes instead of erroring the switchMap chain in PageLoadFunction,
    // which would end all later page loads.
    return controller.apiClient.followers(request.userId, request.page)
        .doOnError(new ErrorStateConsumer(controller))
        .onErrorResumeNext(io.reactivex.Observable.empty());
  }

  FetchFollowersFunction(FollowerListController controller) {
    this.controller = controller;
  }
}
