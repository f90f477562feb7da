package com.sylefen.mobile.activity.like;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.entity.Users;
import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.b.d.g_2;

final class LikePageFunction implements g_2 {
  private final LikeListController controller;

  @Override
  public final Object apply(Object obj) {
    LikeListController likeListController = controller;
    // Starts with the request itself, then pairs its query with each page from pageSubject;
    // fetched users accumulate through ListUtil.concat.
    return io.b.o.combineLatest(io.b.o.just(((LikeListController.LikeRequest) obj).query), likeListController.pageSubject, new LikeRequestZipper(likeListController)).startWith(obj).switchMap(new LikesFetcher(likeListController)).map(UsersResponse::getUsers).doOnNext(new HasNextPageConsumer(likeListController)).map(Users::getData).observeOn(io.b.a.b.a_2.a()).map(likeListController.userController::toUsers).scan(ListUtil::concat);
  }

  LikePageFunction(LikeListController controller) {
    this.controller = controller;
  }
}
