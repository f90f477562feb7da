/*
 * Shows one user's followers in a paged, swipe-to-refresh list driven by FollowerListController.
 * onCreate binds the views and sets up the adapter, then subscribes to the controller's streams:
 * the accumulated user list, row clicks, follow clicks, the has-next flag and load errors. Only
 * after that does it ask the controller to load the user named in the intent. The view flipper
 * switches between content (child 1), an empty state (child 2) and an error state (child 3).
 * Helper classes in this package call back into package-private members such as adapter, hasMore,
 * onLoadError and followProfileUser.
 */
package com.sylefen.mobile.activity.follower;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import com.sylefen.mobile.adapter.UserListAdapter2;
import com.sylefen.mobile.adapter.diff.UserDiffCallback;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class FollowerListActivity extends SylefenActivity<FollowerListController> {

  /**
   * Intent key for the id of the user whose followers are listed; start writes it and onCreate
   * reads it.
   */
  private static final String EXTRA_USER_ID =
      "com.sylefen.mobile.activity.following.FollowerListActivity_User_ID";

  @BindView(com.talbedor.sdk.R.id.toolbar)
  protected Toolbar toolbar;

  @BindView(R.id.titleTextView)
  protected TextView toolbarTitleView;

  @BindView(R.id.view_flipper)
  protected ViewFlipper viewFlipper;

  @BindView(R.id.swipe_refresh_layout)
  protected SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.recyclerview)
  protected RecyclerView recyclerView;

  @BindView(R.id.empty_view)
  protected GenericActionViewGroup emptyView;

  @BindView(R.id.error_view)
  protected GenericActionViewGroup errorView;

  /**
   * Package-private so FollowerRefreshListener can reach it.
   */
  UserListAdapter2 adapter;
  private UserController userController;

  /**
   * Current list contents; on each emission it is refilled only after the diff against the new
   * list is computed.
   */
  private List<User> users;
  /**
   * Latest has-next flag, written by HasMoreConsumer and passed to
   * PagingAdapter.onSuccessShowIfAllowed when a list arrives.
   */
  boolean hasMore;
  /**
   * True when the listed user is the signed-in user; selects the title, the empty texts and the
   * empty-state action.
   */
  private boolean ownProfile;
  private User profileUser;

  /**
   * Opens the list for userId with a right-to-left transition; finish plays the reverse one.
   */
  public static void start(Activity activity, String userId) {
    Intent intent = new Intent(activity, FollowerListActivity.class);
    intent.putExtra(EXTRA_USER_ID, userId);
    ActivityUtil.transitionRightToLeft(activity, intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_list);
    ButterKnife.bind(this);

    userController = new UserController(this, getLifecycle());

    // Both lookups must return a user, since their ids are compared right away.
    String userId = getIntent().getStringExtra(EXTRA_USER_ID);
    User currentUser = userController.getCurrentUser();
    this.profileUser = userController.findUserById(userId);
    ownProfile = currentUser.getId().equals(profileUser.getId());

    users = new ArrayList<>();
    adapter = new UserListAdapter2(getController().userStreams, currentUser, users,
        getController().userStreams);

    swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
    swipeRefreshLayout.setOnRefreshListener(new FollowerRefreshListener(this));

    // Retry on the error view reloads the same user from page 1.
    errorView.setAction(new FollowerRetryAction(this, userId));

    int title = ownProfile ? R.string.ft_title_actionbar_ownerfollower :
        R.string.ft_title_actionbar_follower;
    setSupportActionBar(toolbar);
    toolbarTitleView.setText(getString(title));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    int emptyTitle = ownProfile ? R.string.empty_title_followers : R.string.empty_title_followers_other;
    int emptyMessage = ownProfile ? R.string.empty_desc_followers : R.string.empty_desc_followers_other;
    int emptyAction = ownProfile ? R.string.empty_action_followers : R.string.empty_action_followers_other;
    // On your own profile the empty action opens post creation; on someone else's it toggles
    // following that user and reloads.
    GenericActionViewGroup.Action action = ownProfile ? new CreatePostAction(this) : new ReloadAction(this);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setRecycleChildrenOnDetach(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new NoChangeItemAnimator());
    recyclerView.setAdapter(adapter);

    emptyView.setHeaderAndMessageRes(emptyTitle, emptyMessage);
    emptyView.setActionWithText(emptyAction, action);

    // Each emission is the whole accumulated list, not a single page.
    getController().pagingStreams.users()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(list -> {
          stopRefreshing();
          // The diff must be computed before users is cleared, because the callback compares the
          // old contents with the new list.
          android.support.v7.util.DiffUtil.DiffResult diffResult =
              android.support.v7.util.DiffUtil.calculateDiff(new UserDiffCallback(users, list));
          users.clear();
          users.addAll(list);
          diffResult.dispatchUpdatesTo(adapter);
          PagingAdapter.onSuccessShowIfAllowed(adapter, hasMore);

          // Example: an empty result shows the empty state (child 2); the first non-empty list
          // moves from the flipper's initial child 0 to content (child 1); later lists leave it
          // there.
          if (users.isEmpty()) {
            viewFlipper.setDisplayedChild(2);
          } else if (viewFlipper.getDisplayedChild() != 1) {
            viewFlipper.setDisplayedChild(1);
          }
        });

    // currentUser carries row clicks from the controller; each one opens the clicked user's
    // profile.
    getController().pagingStreams.currentUser()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(clickedUser -> SecondUserProfileActivity.start(this, clickedUser));

    // selectedUser carries follow-button clicks; the toggle runs only with a connection, otherwise
    // a snackbar is shown.
    getController().pagingStreams.selectedUser()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(followedUser -> {
          if (ContextUtil.isConnectionAvailable(this)) {
            new ToggleFollowAction(this, followedUser, userController, settings).run();
          } else {
            SnackbarManager.showNoConnectionMessage(this);
          }
        });

    // isLoading carries the per-page has-next flag; HasMoreConsumer stores it in hasMore.
    getController().pagingStreams.isLoading()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(new HasMoreConsumer(this));

    // Each error signal from a failed page fetch stops refreshing and shows either the error view
    // or an in-list retry.
    getController().loader.eventStream()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(new LoadErrorConsumer(this));

    // Issued last so every subscription above already exists, because the controller's
    // PublishSubjects don't replay earlier values.
    getController().userStreams.onUserSelected(userId);
  }

  /**
   * Invoked by the custom consumer.
   */
  final void onLoadError() throws Exception {
    stopRefreshing();

    // With nothing loaded, the full error view (child 3) offers a retry; otherwise the loaded rows
    // stay visible and the adapter is told to show its retry.
    if (adapter.isContentEmpty()) {
      viewFlipper.setDisplayedChild(3);
    } else {
      viewFlipper.setDisplayedChild(1);
      PagingAdapter.onErrorRetryIfNonEmpty(adapter);
    }
  }

  @Override
  public void finish() {
    super.finish();
    ActivityUtil.transitionLeftToRight(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Records a screen view on every resume, not only the first, both through the settings'
    // analytics tracker and as a view_screen event with a viewed_screen attribute.
    J8Event event = new J8Event("view_screen");
    settings.getAnalytics().trackScreen("Followers Screen");
    event.addAttribute("viewed_screen", "followers_screen");
    J8Client.sendEvent(event);
  }

  /**
   * Called by ReloadAction: toggles following the profile user, then restarts the list at page 1
   * through onUserSelected; offline it only shows the no-connection snackbar.
   */
  final void followProfileUser() {
    if (ContextUtil.isConnectionAvailable(this)) {
      new ToggleFollowAction(this, profileUser, userController, settings).run();
      getController().userStreams.onUserSelected(profileUser.getId());
    } else {
      SnackbarManager.showNoConnectionMessage(this);
    }
  }

  /**
   * Plays the release sound and stops the spinner only while a refresh is in progress, so loads
   * not started by a swipe stay silent.
   */
  private void stopRefreshing() {
    if (swipeRefreshLayout.isRefreshing()) {
      ContextUtil.playSoundEffect(this, R.raw.sound_release);
      swipeRefreshLayout.setRefreshing(false);
    }
  }
}
