/*
 * Drives the user search: one object serves as input handler, result stream source and error
 * stream source, exposed to the activity through searchActions, resultStreams and errorStreams,
 * which all refer to this. Each query enters querySubject, is expanded by UserSearchFunction into
 * a paged user list and lands in usersSubject; switchMap drops the pipeline of an older query when
 * a new one arrives. Page 1 restarts the current query, while later pages travel through
 * pageSubject into the running pipeline.
 */
package com.sylefen.mobile.activity.searchuser;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.searchuser.source.UserSearchSource;
import com.sylefen.mobile.activity.searchuser.view.UserSearchView;
import com.sylefen.mobile.activity.searchuser.viewmodel.UserSearchViewModel;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.List;

public final class SearchUserController extends BaseActivityController<SearchUserActivity>
    implements UserSearchSource, UserSearchView, UserSearchViewModel {

  /**
   * Hot subjects: subscribers see only the events emitted after they subscribe.
   */
  private final PublishSubject<User> profileClickSubject = PublishSubject.create();
  private final PublishSubject<User> inviteClickSubject = PublishSubject.create();
  private final PublishSubject<List<User>> usersSubject = PublishSubject.create();
  private final PublishSubject<SearchQuery> querySubject = PublishSubject.create();

  /**
   * Fed by PagingStateConsumer and exposed as observeLoading.
   */
  final PublishSubject<Boolean> hasNextPageSubject = PublishSubject.create();
  /**
   * Fed by ErrorEmitter and exposed as fetchUsers.
   */
  final PublishSubject<Signal> errorSubject = PublishSubject.create();
  /**
   * Page numbers above 1, combined with the active query text inside UserSearchFunction.
   */
  final PublishSubject<Integer> pageSubject = PublishSubject.create();
  final ApiClient apiClient = Environment2.getInstance().getApiClient();
  final UserController userController;

  public final UserSearchView searchActions = this;
  public final UserSearchViewModel resultStreams = this;
  public final UserSearchSource errorStreams = this;

  /**
   * Last query started; onLoadPage(1) sends it again to restart from the first page.
   */
  private SearchQuery currentQuery;

  public SearchUserController(final SearchUserActivity activity) {
    super(activity);
    this.userController = new UserController(activity, activity.getLifecycle());
    querySubject.switchMap(new UserSearchFunction(this))
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(usersSubject::onNext);
  }

  @Override
  public final boolean onQueryTextSubmit(final String query) {
    showMessage(query);
    return true;
  }

  @Override
  public final boolean onQueryTextChange(final String s) {
    // No search runs while typing; only a submit starts one.
    return true;
  }

  @Override public boolean onClose() {
    return false;
  }

  @Override public void showEmptyState() {
    currentQuery = new SearchQuery("", 1);
    querySubject.onNext(currentQuery);
  }

  @Override public void showMessage(final String query) {
    // A null query becomes an empty string before page 1 is requested.
    final String searchQuery = com.annimon.stream.Optional.ofNullable(query).orElse("");
    currentQuery = new SearchQuery(searchQuery, 1);
    querySubject.onNext(currentQuery);
  }

  @Override public void onUserClicked(final User user) {
    profileClickSubject.onNext(user);
  }

  @Override public void onFollowClicked(final User user) {
    inviteClickSubject.onNext(user);
  }

  @Override public Observable<Boolean> observeLoading() {
    return hasNextPageSubject;
  }

  @Override public Observable<List<User>> observeUsers() {
    return usersSubject;
  }

  @Override public Observable<User> observeUserClick() {
    return profileClickSubject;
  }

  @Override public Observable<User> observeUserUpdate() {
    return inviteClickSubject;
  }

  /**
   * Page 1 resends the whole query, so switchMap starts a fresh pipeline and accumulation
   * restarts; higher pages feed the running pipeline.
   */
  @Override public void onLoadPage(final int page) {
    if (page == 1) {
      querySubject.onNext(currentQuery);
    } else {
      pageSubject.onNext(page);
    }
  }

  @Override public Observable<Signal> fetchUsers() {
    return errorSubject;
  }

  /**
   * Immutable pair of query text and page number; as an inner class it keeps a reference to its
   * controller.
   */
  final class SearchQuery {
    final String query;
    final int page;

    SearchQuery(final String query, final int page) {
      this.query = query;
      this.page = page;
    }
  }
}
