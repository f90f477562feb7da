/*
 * Drives the current user's own profile feed. It seeds a shared post list from the local cache,
 * builds the paging feed adapter and its header, and listens for local broadcasts about deleted
 * posts. The package-private fields are state shared with the small helper classes:
 * UserProfilePagination reads user and lastPostId to request pages, the response and error
 * consumers rewrite the list and refresh the adapter, and UserSupplier hands user to the adapter.
 * onPostCreate must run with a live fragment before resetPaging, since the adapter only exists
 * after it.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alvevo.lib.base.BaseFragmentController;
import com.alvevo.lib.manager.SnackbarManager;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.action.FollowerListAction;
import com.sylefen.mobile.action.FollowingListAction;
import com.sylefen.mobile.adapter.UserProfileFeedListAdapter;
import com.sylefen.mobile.adapter.feed.UserHeaderViewHolder2;
import com.sylefen.mobile.adapter.viewholder.factory.ViewHolderFactory;
import com.sylefen.mobile.action.AvatarViewAction;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class PersonalUserProfileController extends BaseFragmentController<PersonalUserProfileFragment> {

    final UserController userController;
    /**
     * One list instance is shared with the adapter, so the consumers edit it in place and then
     * call notifyDataSetChanged instead of handing over a new list.
     */
    final List<Post> posts = new ArrayList<>();
    final PostController postController;

    UserProfileFeedListAdapter feedAdapter;
    final ApiClient apiClient;

    /**
     * Starts as the application's current user and is replaced by each profile response with the
     * stored copy. UserSupplier reads it at call time.
     */
    User user;
    /**
     * Id of the first post on page 1, sent as the cursor for every later page; null when page 1
     * came back empty.
     */
    String lastPostId;

    private final CompositeDisposable disposables;

    public PersonalUserProfileController(PersonalUserProfileFragment fragment) {
        super(fragment);
        this.postController = new PostController(fragment.getLifecycle());
        this.userController = new UserController(fragment.getActivity(), fragment.getLifecycle());
        this.apiClient = Environment2.requireInstance().getApiClient();
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        PersonalUserProfileFragment fragment = getFragment();
        if (fragment != null && fragment.getContext() != null) {
            // user must be set here, before the header actions and UserProfilePagination call
            // user.getId().
            user = ((SylefenApplication) fragment.getActivity().getApplication()).getCurrentUser();

            // show at most the first 50 cached posts until the first page arrives
            List<Post> cachedPosts = postController.queryMyPosts();
            // For example, 120 cached posts show the first 50 and 30 cached posts show all 30;
            // updateViewState then picks the empty view or the feed from this count.
            posts.addAll(cachedPosts.subList(0, Math.min(cachedPosts.size(), 50)));
            updateViewState(posts);

            ViewHolderFactory<UserHeaderViewHolder2> headerViewHolderFactory = UserHeaderViewHolder2.create(
                    disposables,
                    new AvatarViewAction(fragment, user),
                    () -> fragment.scrollToFirstPost(),
                    new FollowerListAction(fragment, user.getId()),
                    new FollowingListAction(fragment, user.getId()),
                    fragment
            );
            feedAdapter = new UserProfileFeedListAdapter(
                    posts,
                    new UserProfilePagination(this),
                    new UserSupplier(this),
                    headerViewHolderFactory,
                    new PostActionConsumer(this),
                    448664045); // linear feed mode
            fragment.setFeedAdapter(feedAdapter);

            Context context = getContext();
            if (context != null) {
                // One receiver is registered under three filters, so the single unregister in
                // onDestroy removes it for all of them.
                LocalBroadcastManager.getInstance(context)
                        .registerReceiver(actionReceiver, new IntentFilter("action_update_avatar"));
                LocalBroadcastManager.getInstance(context)
                        .registerReceiver(actionReceiver, new IntentFilter("action_delete_post"));
                LocalBroadcastManager.getInstance(context)
                        .registerReceiver(actionReceiver, new IntentFilter("action_delete_post_failed"));
            }
            // Runs last so the adapter exists and is already attached to the list when it is asked
            // to reset its paging.
            resetPaging();
        }
    }

    @Override
    protected void onDestroy() {
        Context context = getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                    .unregisterReceiver(actionReceiver);
        }
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Depends on feedAdapter, which is only assigned in onPostCreate when the fragment and its
     * context are present; RefreshListener also calls this on pull-to-refresh.
     */
    public final void resetPaging() {
        feedAdapter.resetPaging(true);
    }


    /**
     * Shows the empty profile view when the list is empty and the feed otherwise, and does nothing
     * once the fragment is gone.
     */
    final void updateViewState(List<Post> posts) {
        PersonalUserProfileFragment fragment = getFragment();
        if (fragment == null) return;
        if (posts.isEmpty()) fragment.showEmptyProfile(user);
        else fragment.showFeed();
    }

    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            final PersonalUserProfileFragment fragment = getFragment();
            if (fragment != null) {
                switch (intent.getAction()) {
                    case "action_delete_post":
                        final String postId = intent.getStringExtra("extra-post-id");
                        // Removes only the first post with the matching id, and the break leaves
                        // the loop right after the removal so the for-each never steps on the
                        // changed list. A null or unknown id removes nothing, yet the success
                        // message is still shown.
                        for (Post post : posts) {
                            if (post.getId().equals(postId)) {
                                posts.remove(post);
                                break;
                            }
                        }
                        feedAdapter.notifyDataSetChanged();
                        SnackbarManager.showDeletePostSuccessMessage(getFragment().getActivity());
                        break;
                    case "action_delete_post_failed":
                        SnackbarManager.showDeletePostFailedMessage(getFragment().getActivity());
                        break;
                }
            }
        }
    };
}
