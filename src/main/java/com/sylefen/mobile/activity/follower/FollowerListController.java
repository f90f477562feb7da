package com.sylefen.mobile.activity.follower;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.follower.source.FollowerEventSource;
import com.sylefen.mobile.activity.follower.model.FollowerPresenter;
import com.sylefen.mobile.activity.follower.view.FollowerView;
import com.sylefen.mobile.di.Injector;
import com.sylefen.mobile.event.SingletonHolder2;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.b.k.b_2;
import io.b.o;

import java.util.List;

/**
 * Serves as the view, presenter and event source of the follower list. The three public fields are
 * this same object seen through each interface.
 */
public final class FollowerListController extends BaseActivityController<FollowerListActivity> implements FollowerEventSource, FollowerView, FollowerPresenter {

  public final FollowerView userStreams = this;
  public final FollowerPresenter pagingStreams = this;
  public final FollowerEventSource loader = this;

  private final b_2<User> profileClicks = b_2.a();
  private final b_2<User> followClicks = b_2.a();
  private final b_2<List<User>> usersSubject = b_2.a();

  final b_2<Boolean> hasNextSubject = b_2.a();
  final b_2<SingletonHolder2> errorSubject = b_2.a();
  final b_2<Integer> pageSubject = b_2.a();

  private final b_2<PageRequest> requestSubject = b_2.a();

  final ApiClient apiClient;
  final UserController userController;

  private PageRequest currentRequest;

  public FollowerListController(FollowerListActivity activity) {
    super(activity);
    this.apiClient = Injector.getInstance().getApiClient();
    userController = new UserController(activity, activity.getLifecycle());

    // Each new request replaces the previous page chain through switchMap, so results still
    // pending for the earlier user are dropped.
    requestSubject.switchMap(new PageLoadFunction(this))
        .compose(bindUntilEvent(com.e.a.a.a_2.DESTROY))
        .subscribe(usersSubject::onNext);
  }

  @Override
  public final void onUserSelected(String userId) {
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
  public final o<Boolean> isLoading() {
    return hasNextSubject;
  }

  @Override
  public final o<List<User>> users() {
    return usersSubject;
  }

  @Override
  public final o<User> currentUser() {
    return profileClicks;
  }

  @Override
  public final o<User> selectedUser() {
    return followClicks;
  }

  @Override
  public final void onLoadPage(int page) {
    if (page == 1) {
      // We simply issue a new request. The response stream will re-generate the data.
      requestSubject.onNext(currentRequest);
    } else {
      pageSubject.onNext(page);
    }
  }

  @Override
  public final o<SingletonHolder2> eventStream() {
    return errorSubject;
  }

  /**
   * A user id with a page number, where the first page is 1.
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
