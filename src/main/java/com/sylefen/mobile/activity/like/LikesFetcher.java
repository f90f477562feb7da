package com.sylefen.mobile.activity.like;

import io.b.d.g_2;

final class LikesFetcher implements g_2 {
  private final LikeListController controller;

  @Override
  public final Object apply(Object obj) {
    LikeListController likeListController = controller;
    LikeListController.LikeRequest likeRequest = (LikeListController.LikeRequest) obj;
    // A failed page goes to RequestConsumer, then yields nothing, so one failure does not end the
    // outer chain.
    return likeListController.apiClient.getLikes(likeRequest.query, likeRequest.page).doOnError(new RequestConsumer(likeListController, likeRequest)).onErrorResumeNext(io.b.o.empty());
  }

  LikesFetcher(LikeListController controller) {
    this.controller = controller;
  }
}
