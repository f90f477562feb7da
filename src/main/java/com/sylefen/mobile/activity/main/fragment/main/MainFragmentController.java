/*
 * Owns the home feed's data: one posts list shared with the PostAdapter and the consumer classes,
 * filled first from a cached copy and then from the paged following-feed API. onPostCreate sets up
 * the fragment, registers one local broadcast receiver for upload, avatar, location, refresh and
 * delete actions, and loads page 1. Results arrive on the main thread through the feed and error
 * consumers, which change posts and pick the fragment's state. onDestroy unregisters the receiver
 * and disposes the latest request.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.alvevo.lib.activity.feed.BottomTabbedActivity;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ObjectUtil;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.main.MainActivity;
import com.sylefen.mobile.adapter.PostAdapter;
import com.sylefen.mobile.base.SylefenFragmentController;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.post.FeedPostsController;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A controller to handle the main feed post
 */
public class MainFragmentController extends SylefenFragmentController<MainFragment> {

    /**
     * The adapter wraps this same posts instance, so changes made by the consumers and the
     * receiver show up after notifyDataSetChanged; loadFeed is the adapter's page-loading
     * callback.
     */
    public MainFragmentController(MainFragment fragment) {
        super(fragment);
        postController = new PostController(fragment.getLifecycle());
        feedPostsController = new FeedPostsController(fragment.getLifecycle());
        apiClient = Environment2.requireEnvironment().getApiClient();
        posts = new ArrayList<>();
        adapter = new PostAdapter(posts, this::loadFeed, false);
    }

    /**
     * Holds only the most recent request, since each loadFeed overwrites it; it starts as an empty
     * disposable so onDestroy can dispose before any load.
     */
    private Disposable subscription = EmptyDisposable.INSTANCE;
    private final ApiClient apiClient;

    final PostController postController;
    final FeedPostsController feedPostsController;
    final List<Post> posts;
    final PostAdapter adapter;

    /**
     * Id of the first post of the latest page-1 response, set by the feed consumer and passed to
     * feedFollowing for pages above 1.
     */
    String lastPostId;

    @Override
    protected void onPostCreate() {
        super.onPostCreate();

        // Once we are up and running, tell the fragment to show the progress bar.
        MainFragment fragment = getFragment();
        // Shows progress, attaches the merged adapter, then appends any cached posts and shows the
        // list.
        if (fragment != null) {
            fragment.showProgress();
            fragment.showPosts(adapter);

            MainFragment asyncFragment = getFragment();
            if (asyncFragment != null) {
                // The consumer runs only when the cache lookup returns a value.
                feedPostsController.findMainFeedPosts()
                        .ifPresent(new MainFragmentCachedPostsConsumer(this, asyncFragment));
            }
        }

        // Register receivers
        if (getContext() == null) return;

        MainFragment mainFragment = getFragment();
        if (mainFragment != null) {
            FragmentActivity activity = mainFragment.getActivity();

            // All eight actions go to the same receiver, which switches on the action string, so
            // the single unregister in onDestroy removes every one of them.
            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action-finish-upload"));

            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action_update_avatar"));

            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action-location"));

            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action-no-location"));

            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action-new-upload"));

            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action_delete_post"));

            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action_delete_post_failed"));

            LocalBroadcastManager.getInstance(activity).registerReceiver(
                    refreshReceiver,
                    new IntentFilter("action-refresh"));
        }

        // The initial state comes from what the cache supplied. Example: 50 cached posts show the
        // list, while none shows the no-content panel until page 1 returns.
        if (posts.size() > 0) {
            fragment.showPostList();
        } else {
            fragment.showEmptyState();
        }

        // The first load always requests page 1, which sends a null post id.
        loadFeed(1);
    }

    @Override
    protected void onDestroy() {
        // Unregister the receiver only if we still have a context.
        Context context = getContext();

        // Without a context the unregister is skipped, but the request is still disposed.
        if (ObjectUtil.isNotNull(context)) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(
                    refreshReceiver);
        }
        subscription.dispose();
        super.onDestroy();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {

            MainFragment fragment = getFragment();
            // The delete cases need the host as MainActivity to read its current tab index.
            final MainActivity activity = fragment != null ? (MainActivity) fragment.getActivity() : null;

            if (fragment != null) {
                switch (intent.getAction()) {
                    case "action-new-upload":
                        final BottomTabbedActivity bottomFragment =
                                (BottomTabbedActivity) fragment.getActivity();
                        SylefenApplication sylefenApplication =
                                (SylefenApplication) bottomFragment.getApplication();
                        // Hides the camera badge once the current user has at least one post, then
                        // jumps to the top without animation so the upload rows above the feed are
                        // in view.
                        if (sylefenApplication.getCurrentUser().getPostsCount() > 0L) {
                            bottomFragment.hideCameraBadge();
                        }
                        if (getFragment() != null) {
                            getFragment().scrollContentToTop(false);
                        }
                        break;
                    case "action-finish-upload":
                        // The uploaded file is deleted once the upload finishes. Posts with an
                        // error (a failed upload) are not added to this feed; other posts are saved and inserted at
                        // index 0.
                        Post post = intent.getParcelableExtra("extra-post");
                        String uriString = intent.getStringExtra("extra-file-location");
                        // The extra is used as a plain file path.
                        File file = new File(uriString);
                        file.delete();
                        if (post.getError() == null) {
                            posts.add(0, postController.attachToRealm(post));
                        }
                        fragment.refreshPosts(adapter);
                        break;
                    case "action_update_avatar":
                        loadFeed(1);
                        break;
                    case "action-refresh":
                        // Delegates to the adapter's resetPaging rather than calling loadFeed
                        // directly.
                        refresh();
                        break;
                    case "action-location":
                        loadFeed(1);
                        break;
                    case "action_delete_post":
                        String postId = intent.getStringExtra("extra-post-id");
                        // Removes only the first post with a matching id and leaves the loop at
                        // once, so the for-each iterator never continues over the changed list;
                        // null entries are skipped.
                        for (Post fromPost : posts) {
                            if (fromPost != null && fromPost.getId().equals(postId)) {
                                posts.remove(fromPost);
                                break;
                            }
                        }
                        fragment.refreshPosts(adapter);

                        // The success snackbar appears only when the home tab, index 0, is
                        // current.
                        if (activity.getCurrentTabIndex() == 0) {
                            SnackbarManager.showDeletePostSuccessMessage(activity);
                        }
                        break;

                    case "action_delete_post_failed":
                        if (activity.getCurrentTabIndex() == 0) {
                            SnackbarManager.showDeletePostFailedMessage(activity);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Example: loadFeed(1) calls feedFollowing(null, 1), and loadFeed(3) calls
     * feedFollowing(lastPostId, 3). The request ends at the fragment's DESTROY event, results are
     * observed on the main thread, and without a fragment no request is made.
     */
    final void loadFeed(int page) {
        // Only call if we actually have a fragment to post stuff back to
        if (getFragment() != null) {
            subscription =
            (page == 1? apiClient.feedFollowing(null, page) :
                    apiClient.feedFollowing(lastPostId, page))
                    .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MainFragmentFeedConsumer(this), new MainFragmentFeedErrorConsumer(this));
        }
    }

    /**
     * Shared entry point for pull-to-refresh, the retry button and the action-refresh broadcast;
     * it does not call the API itself.
     */
    public final void refresh() {
        adapter.resetPaging(true);
    }
}
