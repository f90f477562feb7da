/*
 * For one user request, builds the stream of accumulated follower lists: the request's own page
 * first, then one page per value on pageSubject, each fetched, checked for has-next, attached on
 * the main thread and folded into the running list.
 */
package com.sylefen.mobile.activity.follower;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.entity.Users;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.reactivex.Observable;

import java.util.List;

final class PageLoadFunction implements io.reactivex.functions.Function<Object, Observable<List<User>>> {

  private final FollowerListController controller;

  @Override
  public final Observable<List<User>> apply(Object object) {
    FollowerListController.PageRequest request = (FollowerListController.PageRequest) object;
    // combineLatest over the single value of just(userId) emits a new PageRequest each time
    // pageSubject emits, and startWith puts the original request first. Example: (u, 1) fetches
    // list A; onLoadPage(2) yields (u, 2) and fetches B; scan then emits ListUtil.concat(A, B). A
    // newer page cancels a fetch still in flight.
    return Observable.combineLatest(Observable.just(request.userId),
        controller.pageSubject, new PageRequestCombiner(controller))
        .startWith(request)
        .switchMap(new FetchFollowersFunction(controller))
        .map(UsersResponse::getUsers)
        .doOnNext(new HasNextConsumer(controller))
        .map(Users::getData)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .map(controller.userController::attachAllToRealm)
        .scan(ListUtil::concat);
  }

  PageLoadFunction(FollowerListController controller) {
    this.controller = controller;
  }
}
