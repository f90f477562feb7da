/*
 * Drives the follower list. The activity's requests for a user or a page go in; accumulated user
 * lists, the has-next flag, error signals, row clicks and follow clicks come out, each through a
 * PublishSubject. A user request on requestSubject is switchMapped through PageLoadFunction, so a
 * new request drops the previous paging chain and its accumulated list, and later pages flow
 * through pageSubject into the active chain. The object exposes itself under three interface views
 * for the activity and its adapter.
 */
package com.sylefen.mobile.activity.follower;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.follower.source.FollowerEventSource;
import com.sylefen.mobile.activity.follower.model.FollowerPresenter;
import com.sylefen.mobile.activity.follower.view.FollowerView;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.List;

public final class FollowerListController extends BaseActivityController<FollowerListActivity> implements FollowerEventSource, FollowerView, FollowerPresenter {

  /**
   * All three fields are this same object, narrowed to one interface each.
   */
  public final FollowerView userStreams = this;
  public final FollowerPresenter pagingStreams = this;
  public final FollowerEventSource loader = this;

  /**
   * Subjects without replay: values pushed while nobody is subscribed are lost.
   */
  private final PublishSubject<User> profileClicks = PublishSubject.create();
  private final PublishSubject<User> followClicks = PublishSubject.create();
  private final PublishSubject<List<User>> usersSubject = PublishSubject.create();

  /**
   * Package-private so the consumers and functions in this package can push to them or read them.
   */
  final PublishSubject<Boolean> hasNextSubject = PublishSubject.create();
  final PublishSubject<Signal> errorSubject = PublishSubject.create();
  final PublishSubject<Integer> pageSubject = PublishSubject.create();

  private final PublishSubject<PageRequest> requestSubject = PublishSubject.create();

  final ApiClient apiClient;
  final UserController userController;

  /**
   * Last user request; null until onUserSelected runs, and re-emitted by onLoadPage(1).
   */
  private PageRequest currentRequest;

  public FollowerListController(FollowerListActivity activity) {
    super(activity);
    this.apiClient = Environment2.requireInstance().getApiClient();
    userController = new UserController(activity, activity.getLifecycle());

    // Lists from PageLoadFunction are forwarded to usersSubject until the activity is destroyed.
    requestSubject.switchMap(new PageLoadFunction(this))
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(usersSubject::onNext);
  }

  @Override
  public final void onUserSelected(String userId) {
    // Always starts at page 1; switchMap drops the chain of any earlier request.
    this.currentRequest = new PageRequest(userId, 1);
    requestSubject.onNext(currentRequest);
  }

  @Override
  public final void onUserClicked(User user) {
    profileClicks.onNext(user);
  }

  @Override
  public final void onFollowClicked(User user) {
    followClicks.onNext(user);
  }

  @Override
  public final Observable<Boolean> isLoading() {
    return hasNextSubject;
  }

  @Override
  public final Observable<List<User>> users() {
    return usersSubject;
  }

  @Override
  public final Observable<User> currentUser() {
    return profileClicks;
  }

  @Override
  public final Observable<User> selectedUser() {
    return followClicks;
  }

  @Override
  public final void onLoadPage(int page) {
    // Needs onUserSelected to have run first, since RxJava 2 rejects a null onNext. Example: page
    // 3 goes to pageSubject and becomes PageRequest(userId, 3) in the active chain.
    if (page == 1) {
      // We simply issue a new request. The response stream will re-generate the data.
      requestSubject.onNext(currentRequest);
    } else {
      pageSubject.onNext(page);
    }
  }

  @Override
  public final Observable<Signal> eventStream() {
    return errorSubject;
  }

  /**
   * Inner rather than static, so PageRequestCombiner builds it with controller.new; holds a user
   * id and a page number, with page 1 as the first page.
   */
  final class PageRequest {

    final int page;
    final String userId;

    PageRequest(String userId, int page) {
      this.userId = userId;
      this.page = page;
    }
  }
}
