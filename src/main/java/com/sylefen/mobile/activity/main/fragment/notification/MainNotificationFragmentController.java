/*
 * Holds the notification screen's streams. It loads activity pages for a user and republishes list
 * clicks on separate subjects that the fragment subscribes to. navigateTo stores a first-page
 * PagingState and pushes it into pagingStateSubject, whose switchMap through PagingLoader restarts
 * paging for that user and forwards each accumulated list to activitiesSubject. Later page numbers
 * travel through pageSubject. All subjects are PublishSubjects, so values sent before a subscriber
 * attaches are lost.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.alvevo.lib.base.BaseFragmentController;
import com.sylefen.mobile.activity.main.fragment.notification.list.NotificationListView;
import com.sylefen.mobile.activity.main.fragment.notification.state.NotificationStateSource;
import com.sylefen.mobile.activity.main.fragment.notification.stream.NotificationStreamProvider;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.activities.Activities;
import com.sylefen.mobile.model.activities.ActivitiesController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public final class MainNotificationFragmentController extends BaseFragmentController<MainNotificationFragment>
        implements NotificationStreamProvider, NotificationListView, NotificationStateSource {

    /**
     * The same instance is exposed under three interface types, so each caller sees only the
     * contract it needs.
     */
    public final NotificationListView notificationDataContract = this;

    public final NotificationStateSource notificationPagingContract = this;

    public final NotificationStreamProvider notificationActionsContract = this;


    /**
     * First-page state of the last requested user, re-emitted when paging restarts
     */
    private PagingState currentPagingState;

    /**
     * Package-visible subjects, fed by PagingStateConsumer, onLoadPage and ErrorConsumer
     * respectively.
     */
    final PublishSubject<Boolean> loadingMoreSubject = PublishSubject.create();
    final PublishSubject<Integer> pageSubject = PublishSubject.create();
    final PublishSubject<Signal> errorSubject = PublishSubject.create();
    private final PublishSubject<List<Activities>> activitiesSubject = PublishSubject.create();
    private final PublishSubject<PagingState> pagingStateSubject = PublishSubject.create();

    private final PublishSubject<String> titleSubject = PublishSubject.create();
    private final PublishSubject<User> userSubject = PublishSubject.create();
    private final PublishSubject<String> subtitleSubject = PublishSubject.create();
    private final PublishSubject<String> footerSubject = PublishSubject.create();
    private final PublishSubject<Signal> emptySubject = PublishSubject.create();

    final ApiClient apiClient;

    final ActivitiesController activitiesController;

    public MainNotificationFragmentController(MainNotificationFragment host) {
        super(host);

        apiClient = Environment2.requireEnvironment().getApiClient();
        activitiesController = new ActivitiesController(host.getLifecycle());

        // switchMap drops the previous user's paging chain on each new state, so a late page from
        // an earlier request cannot reach activitiesSubject. The subscription ends at the
        // fragment's DESTROY_VIEW.
        pagingStateSubject
                .switchMap(new PagingLoader(this))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(activitiesSubject::onNext);
    }

    @Override
    public final io.reactivex.Observable<Boolean> observeLoading() {
        return loadingMoreSubject;
    }

    @Override
    public final io.reactivex.Observable<List<Activities>> observeActivities() {
        // Each subscriber first receives the activities sorted by ActivitiesController, read at
        // the moment this method is called, and then the live page results.
        List<Activities> list = activitiesController.getSortedActivities();
        return activitiesSubject.startWith(list);
    }

    @Override
    public final io.reactivex.Observable<String> observeCursor() {
        return titleSubject;
    }

    @Override
    public final io.reactivex.Observable<User> observeUser() {
        return userSubject;
    }

    @Override
    public final io.reactivex.Observable<String> observeTitle() {
        return subtitleSubject;
    }

    @Override
    public final io.reactivex.Observable<String> observeMessage() {
        return footerSubject;
    }

    @Override
    public final io.reactivex.Observable<Signal> observeEvents() {
        return emptySubject;
    }

    @Override
    public final void onLoadPage(int page) {
        // Page 1 restarts paging by re-sending the stored first-page state. Any other page goes to
        // pageSubject, where the active PagingLoader chain pairs it with the current user id; for
        // example, onLoadPage(3) yields PagingState(userId, 3).
        if (page == 1) {
            pagingStateSubject.onNext(currentPagingState);
        } else {
            pageSubject.onNext(page);
        }
    }

    @Override
    public final io.reactivex.Observable<Signal> observeState() {
        return errorSubject;
    }

    /**
     * Each click callback below only emits its argument on its own subject; the fragment's
     * subscribers decide what action to run.
     */
    @Override
    public final void onFollowClick(String userId) {
        titleSubject.onNext(userId);
    }

    @Override
    public final void onUserClick(User user) {
        userSubject.onNext(user);
    }

    @Override
    public final void onLikeClick(String id) {
        subtitleSubject.onNext(id);
    }

    @Override
    public final void onCommentClick(String id) {
        footerSubject.onNext(id);
    }

    @Override
    public final void onDeletedPostClick() {

        emptySubject.onNext(Signal.INSTANCE);
    }

    @Override
    public final void navigateTo(String userId) {
        // Stored so that a later onLoadPage(1) can replay the same first-page state.
        currentPagingState = new PagingState(userId, 1);
        pagingStateSubject.onNext(currentPagingState);
    }

    /**
     * Pair of user id and page number, with pages counted from 1 here. It is an inner class, so
     * PagingStateCombiner creates it with controller.new.
     */
    final class PagingState {

        final String userId;
        final int page;

        PagingState(String userId, int page) {
            this.userId = userId;
            this.page = page;
        }
    }
}
