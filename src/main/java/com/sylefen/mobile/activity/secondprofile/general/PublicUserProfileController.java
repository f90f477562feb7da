/*
 * Owns the state of the public profile screen: the shown user, the post list shared with the feed
 * adapter and the paging cursor. onPostCreate fills them from local storage, builds the adapter
 * and its header, registers for post-deletion broadcasts and starts paging;
 * PublicUserProfilePagination then requests pages, and the success and error consumers write back
 * into these package-private fields. onDestroy undoes the registration and disposes the header's
 * subscriptions.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alvevo.lib.base.BaseFragmentController;
import com.alvevo.lib.manager.SnackbarManager;
import com.sylefen.mobile.action.AvatarViewAction;
import com.sylefen.mobile.action.FollowerListAction;
import com.sylefen.mobile.action.FollowingListAction;
import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.adapter.UserProfileFeedListAdapter;
import com.sylefen.mobile.adapter.feed.UserHeaderViewHolder;
import com.sylefen.mobile.adapter.viewholder.factory.ViewHolderFactory;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class PublicUserProfileController
    extends BaseFragmentController<PublicUserProfileFragment> {

  final ApiClient apiClient;
  /**
   * The same list instance is handed to the adapter, so changes here show after
   * notifyDataSetChanged without building a new adapter.
   */
  final List<Post> posts;
  final PostController postController;
  User user;
  UserProfileFeedListAdapter feedAdapter;
  /**
   * Set from page 1 responses and sent with every later page request.
   */
  String nextCursor;

  final UserController userController;
  private final CompositeDisposable disposables;
  /**
   * Acts only while the fragment exists. A deletion removes the first post carrying the broadcast
   * id, then redraws and confirms even if no post matched.
   */
  private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
      PublicUserProfileFragment fragment = getFragment();
      if (fragment == null) {
        return;
      }
      switch (intent.getAction()) {
        case "action_delete_post_failed":
          SnackbarManager.showDeletePostFailedMessage(getFragment().getActivity());
          break;
        case "action_delete_post":
          String postId = intent.getStringExtra("extra-post-id");
          for (Post post : posts) {
            if (post.getId().equals(postId)) {
              // Breaking right after remove keeps the for-each loop from continuing over the
              // changed list, which would throw ConcurrentModificationException.
              posts.remove(post);
              break;
            }
          }
          feedAdapter.notifyDataSetChanged();
          SnackbarManager.showDeletePostSuccessMessage(getFragment().getActivity());
          break;
        default:
          break;
      }
    }
  };

  public PublicUserProfileController(final PublicUserProfileFragment fragment) {
    super(fragment);
    postController = new PostController(fragment.getLifecycle());
    userController = new UserController(fragment.getActivity(), fragment.getLifecycle());
    apiClient = Environment2.requireEnvironment().getApiClient();
    disposables = new CompositeDisposable();
    posts = new ArrayList<>();
  }

  @Override
  protected void onPostCreate() {
    super.onPostCreate();

    PublicUserProfileFragment fragment = getFragment();
    // Null when this user isn't stored yet; each header action below then becomes a no-op, and
    // showFeedOrEmpty waits for the first response.
    user = userController.findUserById(fragment.userId);
    // Seed the list with up to 50 locally stored posts of this user
    RealmResults<Post> cachedPosts = postController.findPostsByUser(fragment.userId);
    // With 120 cached posts this adds the first 50; with 7 it adds all 7.
    posts.addAll(cachedPosts.subList(0, Math.min(cachedPosts.size(), 50)));

    showFeedOrEmpty(posts);

    // The actions are chosen once, here; a user that arrives later from the server does not
    // replace them.
    ViewHolderFactory<UserHeaderViewHolder> headerFactory =
        UserHeaderViewHolder.newFactory(disposables,
            getFragment() != null && getFragment().getActivity() != null && user != null ? new AvatarViewAction
                (getFragment(), user) : Functions.EMPTY_ACTION
            , fragment::scrollToFirstPost,
            getFragment() != null && getFragment().getActivity() != null && user != null ? new FollowerListAction(
                getFragment().getActivity(), user.getId()) : Functions.EMPTY_ACTION,
            getFragment() != null && getFragment().getActivity() != null && user != null ? new FollowingListAction(
                getFragment().getActivity(), user.getId()) : Functions.EMPTY_ACTION,
            createUserAction(), createUserAction(), fragment);
    // Starts in the same feed mode value that tab 0 sets, matching the linear layout manager the
    // fragment starts with.
    feedAdapter = new UserProfileFeedListAdapter(posts, new PublicUserProfilePagination(this),
        new UserSupplier(this), headerFactory, new PostActionConsumer(this),
        448664045);

    if (fragment != null && fragment.getContext() != null) {
      fragment.setFeedAdapter(feedAdapter);
      Context context = getContext();
      if (context != null) {
        LocalBroadcastManager.getInstance(context).registerReceiver(deleteReceiver,
            new IntentFilter("action_delete_post"));
        LocalBroadcastManager.getInstance(context).registerReceiver(deleteReceiver,
            new IntentFilter("action_delete_post_failed"));
      }
    }
    // feedAdapter must exist before this call, since refreshFeed dereferences it.
    refreshFeed();
  }

  @Override
  protected void onDestroy() {
    Context context = getContext();
    if (context != null) {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(deleteReceiver);
    }

    // Disposes the subscriptions handed to the header factory.
    disposables.dispose();
    super.onDestroy();
  }

  public final void refreshFeed() {
    feedAdapter.resetPaging(true);
  }

  /**
   * Builds a new follow-toggle action for the current user on each call, or a no-op when context
   * or user is missing.
   */
  public final Action createUserAction() {
    return this.getContext() != null && user != null
        ? new ToggleFollowAction(this.getContext(), user, userController,
        Environment2.requireEnvironment())
        : Functions.EMPTY_ACTION;
  }

  /**
   * Chooses the empty profile or the list from the given posts. Does nothing once the fragment is
   * gone, or while a user not stored yet is loading.
   */
  final void showFeedOrEmpty(List<Post> posts) {
    if (getFragment() != null && user != null) {
      if (posts.isEmpty()) {
        getFragment().showEmptyProfile(user);
      } else {
        getFragment().showFeedList();
      }
    }
  }
}
