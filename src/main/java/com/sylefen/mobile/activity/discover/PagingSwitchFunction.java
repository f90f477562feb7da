/*
 * Builds the paging pipeline for one endpoint's params. It starts with the first-page params, then
 * turns each page number into params with the same endpoint and the latest cursor. Each response
 * updates has-more and the cursor before its posts are attached on the main thread, appended to
 * the running list and filtered.
 */
package com.sylefen.mobile.activity.discover;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.request.RequestParams;
import com.sylefen.mobile.rest.app.respone.PagingFeed;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

final class PagingSwitchFunction implements Function<RequestParams, Observable<List<Post>>> {
    private final DiscoverPostController controller;

    PagingSwitchFunction(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final Observable<List<Post>> apply(RequestParams params) {
        return controller.pageSubject.withLatestFrom(Observable.just(params.getId()), controller.cursorSubject, RequestParams::new)
                .startWith(params)
                .doOnNext(new ParamsForwarder(controller))
                .switchMap(new PostsRequestFunction(controller))
                .doOnNext(new HasMoreConsumer(controller))
                .map(PagingFeed::getFeedList)
                .doOnNext(new CursorConsumer(controller))
                .observeOn(AndroidSchedulers.mainThread())
                .map(controller.postController::attachAllToRealm)
                .scan(ListUtil::concat)
                // keep only the posts of the accumulated list that pass the validity check
                .flatMapSingle(DiscoverPostController::filterVisible);
    }
}
