/*
 * Holds the state and Rx plumbing behind the likes screen. It is exposed to the activity as three
 * facets, view, model and source, which are all this same object. Input methods push into
 * PublishSubjects, and output methods return those subjects as Observables. The constructor builds
 * two pipelines: LikeRequests switch-map through LikePageFunction into the users stream, and ids
 * passed to removeLike come back as page-1 requests on that same request stream.
 */
package com.sylefen.mobile.activity.like;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.like.inputs.LikeListInputs;
import com.sylefen.mobile.activity.like.view.LikeListView;
import com.sylefen.mobile.activity.like.state.LikeListState;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import io.realm.Realm;

import java.util.List;

public final class LikeListController extends BaseActivityController<LikeListActivity>
        implements LikeListInputs, LikeListView, LikeListState {

    final UserController userController;

    private final PostController postController;
    final Environment2 appComponent;

    public final LikeListView view = this;
    public final LikeListState model = this;
    public final LikeListInputs source = this;

    /**
     * Fed by onUserClicked and exposed as postAuthor.
     */
    private final PublishSubject<User> clickedUserSubject = PublishSubject.create();
    /**
     * Fed by onFollowClicked and exposed as currentUser.
     */
    private final PublishSubject<User> selectedUserSubject = PublishSubject.create();
    private final PublishSubject<List<User>> usersSubject = PublishSubject.create();
    final PublishSubject<Boolean> loadingSubject = PublishSubject.create();
    final PublishSubject<Integer> pageSubject = PublishSubject.create();
    private final PublishSubject<LikeRequest> requestSubject = PublishSubject.create();
    private final PublishSubject<String> querySubject = PublishSubject.create();
    final PublishSubject<Signal> reloadSubject = PublishSubject.create();

    /**
     * likerSubject is returned by retryClicks and errorSubject by refreshes; both carry post ids
     * as strings.
     */
    final PublishSubject<String> likerSubject = PublishSubject.create();
    final PublishSubject<String> errorSubject = PublishSubject.create();


    /**
     * Read by LikePostFunction to call likePost.
     */
    final ApiClient apiClient = Environment2.getInstance().getApiClient();

    /**
     * Last request made by addLike, re-emitted when page 1 is requested again; null until addLike
     * runs.
     */
    private LikeRequest currentRequest;

    public LikeListController(LikeListActivity activity) {
        super(activity);

        this.userController = new UserController(activity, activity.getLifecycle());
        this.postController = new PostController(activity.getLifecycle());
        this.appComponent = Environment2.getInstance();

        // switchMap drops a page load still in flight when a newer request arrives, so only the
        // latest request's users reach usersSubject; this subscription ends at DESTROY.
        requestSubject
                .switchMap(new LikePageFunction(this))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(usersSubject::onNext);

        // The removeLike pipeline signals success and a reload, looks up the post, likes it if
        // needed, then requests page 1 keyed by the post's id.
        querySubject
                .doOnNext(new LikeSuccessConsumer(this))
                .doOnNext(new ReloadConsumer(this))
                .map(postController::findPost)
                .switchMap(new LikePostFunction(this))
                .map(Post::getId)
                .map(new RequestMapper(this))
                .subscribe(requestSubject::onNext);
    }

    final static Post passThrough(Post post) throws Exception {
        return post;
    }

    @Override
    public final void addLike(final String postId) {
        // For example, addLike("p1") stores and emits a LikeRequest with query "p1" and page 1.
        currentRequest = new LikeRequest(postId);
        requestSubject.onNext(currentRequest);
    }

    @Override
    public final void removeLike(final String input) {
        querySubject.onNext(input);
    }

    @Override public final void onUserClicked(final User user) {
        clickedUserSubject.onNext(user);
    }

    @Override public final void onFollowClicked(final User user) {
        selectedUserSubject.onNext(user);
    }

    @Override
    public final Observable<Boolean> loading() {
        return loadingSubject;
    }

    @Override
    public final Observable<List<User>> users() {
        return usersSubject;
    }

    @Override
    public final Observable<User> postAuthor() {
        return clickedUserSubject;
    }

    @Override
    public final Observable<User> currentUser() {
        return selectedUserSubject;
    }

    @Override
    public final Observable<Signal> messages() {
        return reloadSubject;
    }

    @Override
    public final void onLoadPage(final int page) {
        // Page 1 re-emits currentRequest and does nothing before any addLike; every other page
        // number goes only to pageSubject.
        if (page == 1) {
            if (currentRequest != null) {
                requestSubject.onNext(currentRequest);
            }
        } else {
            pageSubject.onNext(page);
        }
    }

    @Override
    public final Observable<String> retryClicks() {
        return likerSubject;
    }

    @Override
    public final Observable<String> refreshes() {
        return errorSubject;
    }

    /**
     * copyToRealmOrUpdate inserts the post or overwrites the stored one with the same primary key;
     * the instance is closed after the synchronous transaction commits.
     */
    static void savePost(Post post) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(transactionRealm -> transactionRealm.copyToRealmOrUpdate(post));
        realm.close();
    }

    /**
     * A non-static inner class, so instances are created as controller.new LikeRequest. query
     * holds a post id when built by addLike or RequestMapper, and page defaults to 1.
     */
    final class LikeRequest {

        final String query;
        final int page;

        LikeRequest(final String query) {
            this(query, 1);
        }

        LikeRequest(final String query, final int page) {
            this.query = query;
            this.page = page;
        }
    }
}
