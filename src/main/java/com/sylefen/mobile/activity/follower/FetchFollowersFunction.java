package com.sylefen.mobile.activity.follower;

final class FetchFollowersFunction implements io.reactivex.functions.Function {

  private final FollowerListController controller;

  @Override
  public final Object apply(Object object) {
    FollowerListController.PageRequest request = (FollowerListController.PageRequest) object;
    return controller.apiClient.followers(request.userId, request.page)
        .doOnError(new ErrorStateConsumer(controller))
        .onErrorResumeNext(io.reactivex.Observable.empty());
  }

  FetchFollowersFunction(FollowerListController controller) {
    this.controller = controller;
  }
}
