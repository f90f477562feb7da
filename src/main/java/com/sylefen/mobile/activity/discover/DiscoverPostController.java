/*
 * Turns the launch intent into a title and a paged, accumulating list of posts. The intent's title
 * extra feeds titleSubject. Its endpoint extra becomes first-page params, which are stored in
 * nextParamsSubject and sent to requestSubject. Each params restarts the pipeline built by
 * PagingSwitchFunction, whose lists feed postsSubject; later pages arrive through onLoadPage.
 * Helper classes write cursor, has-more, latest params and errors into the package-private
 * subjects. Every subscription here ends when the activity is destroyed.
 */
package com.sylefen.mobile.activity.discover;

import android.content.Intent;

import com.sylefen.mobile.activity.discover.errors.DiscoverSource;
import com.sylefen.mobile.activity.discover.inputs.DiscoverView;
import com.sylefen.mobile.activity.discover.outputs.DiscoverState;
import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.filter.RealmExtensionsKt;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.request.RequestParams;
import com.sylefen.mobile.event.Signal;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public final class DiscoverPostController extends SylefenActivityController<DiscoverPostActivity>
        implements DiscoverState, DiscoverView, DiscoverSource {
    final ApiClient apiClient;
    final PostController postController;
    /**
     * The controller exposes itself through three narrow interfaces: paging input, screen state
     * and request errors.
     */
    public final DiscoverView refreshEvents = this;
    public final DiscoverState postEvents = this;
    public final DiscoverSource pagingEvents = this;
    /**
     * PublishSubjects hold no value, so the activity must subscribe before setIntent is called.
     */
    private final PublishSubject<String> titleSubject = PublishSubject.create();
    private final PublishSubject<Intent> intentSubject = PublishSubject.create();
    private final PublishSubject<List<Post>> postsSubject = PublishSubject.create();
    private final PublishSubject<RequestParams> requestSubject = PublishSubject.create();
    final PublishSubject<Integer> pageSubject = PublishSubject.create();
    final PublishSubject<Signal> pageStateSubject = PublishSubject.create();
    final PublishSubject<Boolean> hasMoreSubject = PublishSubject.create();
    /**
     * Starts as an empty string so that withLatestFrom in the paging pipeline has a cursor before
     * the first page arrives. Afterwards it holds the first post id of the last fetched page.
     */
    final BehaviorSubject<String> cursorSubject = BehaviorSubject.createDefault("");
    /**
     * Latest params handed to the request step, written by ParamsForwarder.
     */
    final BehaviorSubject<RequestParams> paramsSubject = BehaviorSubject.create();
    /**
     * First-page params built from the intent's endpoint, kept so that a page-one load can resend
     * them.
     */
    final BehaviorSubject<RequestParams> nextParamsSubject = BehaviorSubject.create();

    public DiscoverPostController(DiscoverPostActivity activity) {
        super(activity);
        postController = new PostController(activity.getLifecycle());
        apiClient = Environment2.requireEnvironment().getApiClient();
        intentSubject.filter(intent -> intent.hasExtra("extra-activity-posts-title"))
                .map(intent -> intent.getStringExtra("extra-activity-posts-title"))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(titleSubject::onNext);
        intentSubject.filter(intent -> intent.hasExtra("extra-activity-posts-endpoint"))
                .map(intent -> intent.getStringExtra("extra-activity-posts-endpoint"))
                .map(new RequestParamsMapper(this))
                .doOnNext(new NextParamsForwarder(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(requestSubject::onNext);
        // switchMap drops the pipeline for the previous params when new ones arrive, so a reload
        // starts a fresh accumulated list instead of appending to the old one.
        requestSubject.switchMap(new PagingSwitchFunction(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(postsSubject::onNext);
    }

    /**
     * Resolves to the list's items that pass isValidObject, in their original order; an empty list
     * gives an empty list.
     */
    static final SingleSource<List<Post>> filterVisible(List<Post> list) throws Exception {
        return Observable.fromIterable(list)
                .filter(RealmExtensionsKt::isValidObject)
                .toList();
    }

    @Override
    public final void setIntent(Intent intent) {
        intentSubject.onNext(intent);
    }

    @Override
    public final Observable<String> getTitle() {
        return titleSubject;
    }

    @Override
    public final Observable<List<Post>> getPosts() {
        return postsSubject;
    }

    @Override
    public final Observable<Boolean> isLoading() {
        return hasMoreSubject;
    }

    @Override
    public final Observable<Signal> getErrors() {
        return pageStateSubject;
    }

    /**
     * Page 1 resends the stored first-page params, which restarts the whole pipeline. Page 3, for
     * example, is instead pushed to pageSubject, where it is combined with the endpoint and the
     * current cursor.
     */
    @Override
    public final void onLoadPage(int currentPage) {
        if (currentPage == 1) {
            // it's initial load, so, just call post requests
            requestSubject.onNext(nextParamsSubject.getValue());
        } else {
            pageSubject.onNext(currentPage);
        }
    }
}
