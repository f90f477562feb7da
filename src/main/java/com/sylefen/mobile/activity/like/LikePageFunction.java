/*
 * Turns one like request into a stream of the growing user list, fetching the first page at once
 * and each later page number as it arrives.
 */
package com.sylefen.mobile.activity.like;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.entity.Users;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.reactivex.functions.Function;

import java.util.List;

final class LikePageFunction implements Function<Object, io.reactivex.Observable<List<User>>> {
  private final LikeListController controller;

  @Override
  public final io.reactivex.Observable<List<User>> apply(Object obj) {
    LikeListController likeListController = controller;
    // switchMap drops an unfinished fetch once a newer page arrives; Realm attachment runs on the
    // main thread; scan concatenates, so pages 1 and 2 emit [p1] then [p1, p2].
    return io.reactivex.Observable.combineLatest(io.reactivex.Observable.just(((LikeListController.LikeRequest) obj).query), likeListController.pageSubject, new LikeRequestZipper(likeListController)).startWith(obj).switchMap(new LikesFetcher(likeListController)).map(UsersResponse::getUsers).doOnNext(new HasNextPageConsumer(likeListController)).map(Users::getData).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(likeListController.userController::attachAllToRealm).scan(ListUtil::concat);
  }

  LikePageFunction(LikeListController controller) {
    this.controller = controller;
  }
}
