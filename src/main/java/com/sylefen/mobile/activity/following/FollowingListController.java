/*
 * One object plays all three roles of the following list. View callbacks such as onUserClicked and
 * onLoadPage push into PublishSubjects, and the Observable getters hand those same subjects back
 * out. Loading is driven by pagingSubject: its requests run through UsersLoader inside switchMap,
 * and every result is re-emitted on usersSubject until the activity is destroyed.
 */
package com.sylefen.mobile.activity.following;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.following.model.FollowingModel;
import com.sylefen.mobile.activity.following.source.FollowingSource;
import com.sylefen.mobile.activity.following.view.FollowingView;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.List;

/**
 * Serves as source, view and model for the activity. The three public fields are typed aliases of
 * this object.
 */
public final class FollowingListController extends BaseActivityController<FollowingListActivity> implements
        FollowingSource, FollowingView, FollowingModel {

    public final FollowingView followingView = this;
    public final FollowingModel userPresenter = this;
    public final FollowingSource eventSource = this;

    /**
     * userSubject carries row taps, selectedUserSubject carries follow taps, pageSubject carries
     * page numbers above 1, and pagingSubject carries page-1 requests.
     */
    private final PublishSubject<User> userSubject = PublishSubject.create();
    private final PublishSubject<User> selectedUserSubject = PublishSubject.create();
    /**
     * Receives each list emitted by the paging chain. A PublishSubject replays nothing, so a list
     * emitted before the view subscribes to users() is lost.
     */
    private final PublishSubject<List<User>> usersSubject = PublishSubject.create();
    /**
     * hasMoreSubject, eventSubject and pageSubject are package-private, so other classes in this
     * package can emit on them or read them directly. This class exposes the first two through
     * loadingState and events, and itself writes only to pageSubject, in onLoadPage.
     */
    final PublishSubject<Boolean> hasMoreSubject = PublishSubject.create();
    final PublishSubject<Signal> eventSubject = PublishSubject.create();
    final PublishSubject<Integer> pageSubject = PublishSubject.create();
    private final PublishSubject<PagingRequest> pagingSubject = PublishSubject.create();

    /**
     * Field initializers run after the base constructor, so the environment is looked up once per
     * controller, when the controller is built.
     */
    final ApiClient apiClient = Environment2.requireEnvironment().getApiClient();
    final UserController userController;

    /**
     * The last page-1 request. onLoadPage(1) re-sends it so a refresh reloads the same user.
     */
    private PagingRequest pendingRequest;

    public FollowingListController(FollowingListActivity activity) {
        super(activity);

        userController = new UserController(activity, activity.getLifecycle());
        // switchMap drops the previous chain on each page-1 request, so pages already loaded and
        // any late responses are discarded.
        pagingSubject.switchMap(new UsersLoader(this))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(usersSubject::onNext);
    }

    @Override
    public void onUserClicked(User user) {
        userSubject.onNext(user);
    }

    @Override
    public void onFollowClicked(User user) {
        selectedUserSubject.onNext(user);
    }

    /**
     * Emits the has-more-pages flag computed by PageStateObserver.
     */
    @Override
    public Observable<Boolean> loadingState() {
        return hasMoreSubject;
    }

    @Override
    public Observable<List<User>> users() {
        return usersSubject;
    }

    @Override
    public Observable<User> currentUser() {
        return userSubject;
    }

    @Override
    public Observable<User> selectedUser() {
        return selectedUserSubject;
    }

    @Override
    public void onLoadPage(int page) {
        // Page 1 restarts the whole chain. Later pages feed the chain that is already running.
        if (page == 1) {
            // Before the first showError call there is nothing to repeat, so a page-1 load is
            // dropped.
            if (pendingRequest != null) {
                pagingSubject.onNext(pendingRequest);
            }

        } else {
            // Every page other than 1, including 0 or a negative number, goes to pageSubject
            // unchecked.
            pageSubject.onNext(page);
        }
    }

    @Override
    public Observable<Signal> events() {
        return eventSubject;
    }

    /**
     * Loads userId from page 1. It is used at startup and by the retry button.
     */
    @Override
    public void showError(String id) {
        // Each call replaces the remembered request, so later page-1 reloads use the newest id.
        // Emitting it makes switchMap cancel any load still running for the previous request.
        pendingRequest = new PagingRequest(id, 1);
        pagingSubject.onNext(pendingRequest);
    }

    /**
     * Pair of a user id and a 1-based page number.
     */
    final class PagingRequest {
        /**
         * Immutable. A new request is created whenever the user changes, and the same instance is
         * sent again for reloads.
         */
        final String userId;
        final int page;

        PagingRequest(String userId, int page) {
            this.userId = userId;
            this.page = page;
        }
    }
}
