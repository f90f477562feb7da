/*
 * Loads and holds the signed-in user's profile feed and keeps the fragment's adapter in step with
 * it. The constructor seeds the post list from cached posts and builds the header pieces and the
 * adapter. The adapter's page requests, the response and error consumers and the refresh action
 * all reach back into this controller's package-private fields: posts, lastPostId, currentUser and
 * feedAdapter. Local broadcasts registered in onPostCreate reload the feed after an avatar update
 * and remove a post after deletion; onDestroy unregisters them and disposes the subscriptions
 * collected in disposables.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alvevo.lib.base.BaseFragmentController;
import com.alvevo.lib.manager.SnackbarManager;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.action.AvatarViewAction;
import com.sylefen.mobile.action.FollowerListAction;
import com.sylefen.mobile.action.FollowingListAction;
import com.sylefen.mobile.activity.main.MainActivity;
import com.sylefen.mobile.adapter.UserProfileFeedListAdapter;
import com.sylefen.mobile.adapter.feed.UserHeaderViewHolder2;
import com.sylefen.mobile.adapter.viewholder.factory.ViewHolderFactory;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MainProfileFeedFragmentController
    extends BaseFragmentController<MainProfileFeedFragment> {

  private final ApiClient apiClient;
  /**
   * Cursor sent with every page after the first; the load consumer sets it from the first post of
   * page 1.
   */
  String lastPostId;
  /**
   * Replaced by each loaded profile response; CurrentUserSupplier and PagingListener read it on
   * every call, so they see the latest value.
   */
  User currentUser;
  private final CompositeDisposable disposables;
  private ViewHolderFactory<UserHeaderViewHolder2> feedPaginator;
  /**
   * Passed to the adapter in the constructor; every change made to it in this package is followed
   * by notifyDataSetChanged.
   */
  final List<Post> posts = new ArrayList<>();

  final PostController postController;
  final UserController userController;

  public boolean pagingEnabled = true;

  final UserProfileFeedListAdapter feedAdapter;

  public MainProfileFeedFragmentController(MainProfileFeedFragment fragment) {
    super(fragment);
    this.postController = new PostController(fragment.getLifecycle());
    this.userController = new UserController(fragment.getActivity(), fragment.getLifecycle());
    this.apiClient = Environment2.requireEnvironment().getApiClient();

    this.currentUser = ((SylefenApplication) fragment.getActivity().getApplication()).getCurrentUser();
    this.disposables = new CompositeDisposable();
    RealmResults<Post> cachedPost = postController.queryMyPosts();
    // Shows at most 50 cached posts before the network answers: 120 cached gives the first 50, 10
    // cached gives all 10.
    this.posts.addAll(cachedPost.subList(0, Math.min(cachedPost.size(), 50)));

    // The header's scroll callback moves the list to adapter position 1; the disposables passed
    // here are disposed in onDestroy.
    this.feedPaginator = UserHeaderViewHolder2.create(disposables,
        new AvatarViewAction(fragment, currentUser),
        () -> fragment.scrollToSecondRow(),
        new FollowerListAction(fragment, currentUser.getId()),
        new FollowingListAction(fragment, currentUser.getId()), fragment);

    // starts in linear feed mode
    this.feedAdapter =
        new UserProfileFeedListAdapter(posts, new PagingListener(this), new CurrentUserSupplier(this),
            feedPaginator, new PostClickConsumer(this), 448664045);
  }

  @Override protected void onPostCreate() {
    super.onPostCreate();
    MainProfileFeedFragment fragment = getFragment();
    if (fragment != null) {
      if (fragment.getContext() != null) {
        // Runs before the adapter is attached, so the flipper already shows either the content or
        // the empty profile for the cached posts.
        updateEmptyState(posts);
        fragment.setFeedAdapter(feedAdapter);
        Context context = getContext();
        if (context != null) {
          // The same receiver is registered for three actions; the single unregisterReceiver in
          // onDestroy removes all three registrations.
          android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, new IntentFilter("action_update_avatar"));
          android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, new IntentFilter("action_delete_post"));
          android.support.v4.content.LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver,
              new IntentFilter("action_delete_post_failed"));
        }
      }
    }
  }

  @Override protected void onDestroy() {
    Context context = getContext();
    if (context != null) {
      android.support.v4.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
    }
    disposables.dispose();
    super.onDestroy();
  }

  private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      MainProfileFeedFragment fragment = getFragment();
      if (fragment != null) {
        MainActivity activity = (MainActivity) fragment.getActivity();
        switch (intent.getAction()) {
          // Reloads from page 1, which also clears the list and resets the cursor in the load
          // consumer.
          case "action_update_avatar":
            loadProfileFeed(currentUser, 1);
            break;
          case "action_delete_post":
            String postId = intent.getStringExtra("extra-post-id");
            // Removes only the first post with the id; the break is required because continuing a
            // for-each after removing from the list would throw ConcurrentModificationException.
            for (Post post : posts) {
              if (post.getId().equals(postId)) {
                posts.remove(post);
                break;
              }
            }
            feedAdapter.notifyDataSetChanged();
            // Snackbars appear only while tab index 4 is current; the list is updated either way.
            if (activity.getCurrentTabIndex() == 4) {
              SnackbarManager.showDeletePostSuccessMessage(activity);
            }
            break;
          case "action_delete_post_failed":
            if (activity.getCurrentTabIndex() == 4) {
              SnackbarManager.showDeletePostFailedMessage(activity);
            }
            break;
        }
      }
    }
  };

  public final void loadProfileFeed(User user, int page) {
    String userId = user.getId();
    // Page 1 sends no cursor; later pages send lastPostId, so page 3, for example, sends the id
    // recorded from page 1.
    String lastId = (page != 1) ? lastPostId : null;
    apiClient.userProfile(userId, lastId, page)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
        .doOnTerminate(new ProfileRefreshAction(this))
        .subscribe(new ProfileLoadedConsumer(this), new ProfileErrorConsumer(this));
  }

  public final void resetPaging() {
    feedAdapter.resetPaging(true);
  }

  final void updateEmptyState(List<Post> posts) {
    // Does nothing once the fragment is gone.
    if ((getFragment()) != null) {
      if (posts.isEmpty()) {
        getFragment().showEmptyProfile(currentUser);
      } else {
        getFragment().showContent();
      }
    }
  }
}
