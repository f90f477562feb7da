package com.sylefen.mobile.activity.follower;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.entity.Users;
import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.b.o;

final class PageLoadFunction implements io.b.d.g_2 {

  private final FollowerListController controller;

  @Override
  public final Object apply(Object object) {
    FollowerListController.PageRequest request = (FollowerListController.PageRequest) object;
    return o.combineLatest(o.just(request.userId),
        controller.pageSubject, new PageRequestCombiner(controller))
        .startWith(request)
        .switchMap(new FetchFollowersFunction(controller))
        .map(UsersResponse::getUsers)
        .doOnNext(new HasNextConsumer(controller))
        .map(Users::getData)
        .observeOn(io.b.a.b.a_2.a())
        .map(controller.userController::writeToRealm)
        .scan(ListUtil::concat);
  }

  PageLoadFunction(FollowerListController controller) {
    this.controller = controller;
  }
}
