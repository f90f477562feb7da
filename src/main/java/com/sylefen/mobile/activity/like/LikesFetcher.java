/*
 * Fetches one page of likes for a request's query and page number through the controller's API
 * client.
 */
package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.reactivex.functions.Function;

final class LikesFetcher implements Function<Object, io.reactivex.Observable<UsersResponse>> {
  private final LikeListController controller;

  @Override
  public final io.reactivex.Observable<UsersResponse> apply(Object obj) {
    LikeListController likeListController = controller;
    LikeListController.LikeRequest likeRequest = (LikeListController.LikeRequest) obj;
    // On failure, RequestConsumer sees the error with its request, then an empty stream replaces
    // it so the outer paging chain is not terminated.
    return likeListController.apiClient.getLikes(likeRequest.query, likeRequest.page).doOnError(new RequestConsumer(likeListController, likeRequest)).onErrorResumeNext(io.reactivex.Observable.empty());
  }

  LikesFetcher(LikeListController controller) {
    this.controller = controller;
  }
}
