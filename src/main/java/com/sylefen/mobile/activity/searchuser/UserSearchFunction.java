/*
 * Builds the paged result stream for one query: the query itself yields the first request, and
 * each later page number from pageSubject yields another. Every response publishes its paging
 * flag, its users go to userController.attachAllToRealm on the main thread, and scan passes the
 * first page through unchanged, then joins each new page to the accumulated list with
 * ListUtil.concat.
 */
package com.sylefen.mobile.activity.searchuser;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

final class UserSearchFunction implements Function<SearchUserController.SearchQuery, ObservableSource<List<User>>> {

  private final SearchUserController controller;

  UserSearchFunction(final SearchUserController controller) {
    this.controller = controller;
  }

  @Override
  public final ObservableSource<List<User>> apply(final SearchUserController.SearchQuery query) {
    // combineLatest emits only once pageSubject emits, because just has already delivered its
    // single item; startWith supplies the first request without waiting, and switchMap abandons a
    // pending page request when a newer page number arrives.
    return Observable.combineLatest(
        Observable.just(query.query),
        controller.pageSubject,
        new QueryPageCombiner(controller))
        .startWith(query)
        .switchMap(new SuggestUsersFunction(controller))
        .map(response -> response.getUsers())
        .doOnNext(new PagingStateConsumer(controller))
        .map(users -> users.getData())
        .observeOn(AndroidSchedulers.mainThread())
        .map(controller.userController::attachAllToRealm)
        .scan(ListUtil::concat);

  }
}
