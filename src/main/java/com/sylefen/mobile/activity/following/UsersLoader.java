/*
 * Maps a first PagingRequest to a stream of user lists for that request's user id, growing with
 * each loaded page and reporting page state to the controller along the way.
 */
package com.sylefen.mobile.activity.following;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.entity.Users;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.reactivex.Observable;

import java.util.List;

final class UsersLoader implements io.reactivex.functions.Function<Object, Observable<List<User>>> {
    private final FollowingListController controller;

    UsersLoader(FollowingListController controller) {
        this.controller = controller;
    }

    // Starts with the given request, then loads every further requested page for the same user
    // and accumulates all loaded users into one list.
    @Override
    public Observable<List<User>> apply(Object input) {
        // startWith sends the given request first. combineLatest, paired with a one-item id
        // stream, then builds a new request each time pageSubject emits. switchMap disposes an
        // unfinished fetch when a newer request arrives. Page state reaches hasMoreSubject before
        // the users are extracted. attachAllToRealm runs on the main thread, and scan passes the
        // running result and each new page to ListUtil.concat, emitting once per page.
        return Observable.combineLatest(Observable.just(((FollowingListController.PagingRequest) input).userId),
                controller.pageSubject,
                new PagingCombiner(controller)).startWith((FollowingListController.PagingRequest) input)
                .switchMap(new UsersFetcher(controller))
                .map(UsersResponse::getUsers)
                .doOnNext(new PageStateObserver(controller))
                .map(Users::getData)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(controller.userController::attachAllToRealm)
                .scan(ListUtil::concat);
    }
}
