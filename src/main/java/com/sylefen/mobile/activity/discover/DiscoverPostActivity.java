/*
 * Screen that shows a paged list of posts for the endpoint and title passed in its launch intent.
 * It binds views, builds the adapter over its own posts list, and subscribes to the controller's
 * title, has-more, posts and error streams on the main thread until destroy. Only after that does
 * it hand the intent to the controller, so no early emission is lost. New lists are diffed into
 * the shared list, and a local delete broadcast removes a post by id through the same path. A view
 * flipper switches between the reload, list, empty and error children.
 */
package com.sylefen.mobile.activity.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.helper.PreCachingWithSmoothScrollLayoutManager;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.adapter.PostAdapter;
import com.sylefen.mobile.adapter.diff.PostDiffCallback;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.jet8coin.mobile.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public final class DiscoverPostActivity extends SylefenActivity<DiscoverPostController> {

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.titleTextView)
    protected TextView titleView;
    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.error_view)
    protected GenericActionViewGroup errorView;
    /**
     * Adapter over the posts list below; it is given the controller's paging interface as its
     * callback.
     */
    PostAdapter adapter;
    private AutoFocusSupport autoFocus;
    /**
     * The one list instance the adapter reads; showPosts replaces its contents in place and never
     * the reference.
     */
    private List<Post> posts;

    /**
     * Whether more pages exist; set from the controller's has-more stream and passed to
     * PagingAdapter.onSuccessShowIfAllowed in showPosts.
     */
    boolean hasMore;
    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("action_delete_post")) {
                String postId = intent.getStringExtra("extra-post-id");
                // The copy is needed because showPosts clears this.posts before adding the new
                // list, so passing the field itself would end up empty. The copy also lets the
                // loop remove items from a list other than the one it iterates. A null postId, or
                // posts with null ids, remove nothing.
                List<Post> afterDelete = new ArrayList<>(posts);
                for (Post post : posts) {
                    if (post.getId() != null && post.getId().equals(postId)) {
                        afterDelete.remove(post);
                    }
                }
                DiscoverPostActivity.this.showPosts(afterDelete);
            }
        }
    };

    /**
     * The two extra keys must match the ones the controller reads from the intent, or the title
     * and the first request never start.
     */
    public static void start(Activity activity, String title, String endpoint) {
        Intent intent = new Intent(activity, DiscoverPostActivity.class);
        intent.putExtra("extra-activity-posts-title", title);
        intent.putExtra("extra-activity-posts-endpoint", endpoint);
        ActivityUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_post);

        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so deletes are heard for the whole life
        // of the screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver, new IntentFilter("action_delete_post"));

        posts = new ArrayList<>();
        adapter = new PostAdapter(posts, getController().refreshEvents, true);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        PreCachingWithSmoothScrollLayoutManager layoutManager = new PreCachingWithSmoothScrollLayoutManager(DiscoverPostActivity.this, PreCachingWithSmoothScrollLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.addOnScrollListener(new RecycleSwipeRefreshListener(swipeRefreshLayout));
        recyclerView.setAdapter(adapter);

        // Auto focus is enabled on resume and after each list update, and disabled on pause.
        autoFocus = AutoFocusSupport.addTo(recyclerView).tag("DiscoverPostActivity").create();
        swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
        swipeRefreshLayout.setOnRefreshListener(new DiscoverRefreshListener(this));
        errorView.setAction(new DiscoverRetryListener(this));

        // These subscriptions must come before setIntent below: the controller's subjects are
        // PublishSubjects, so values emitted before anyone subscribes are dropped.
        getController().postEvents.getTitle()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(titleView::setText);
        // isLoading actually carries the has-more flag; this only updates the field, which is used
        // at the next showPosts.
        getController().postEvents.isLoading()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new LoadingFlagConsumer(this));
        getController().postEvents.getPosts()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::showPosts);
        // One signal arrives per failed request; onLoadError picks the full error view or the
        // adapter's retry state, depending on whether posts are already shown.
        getController()
                .pagingEvents
                .getErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ShowPostsConsumer(this));
        // Must stay last: this emits the title and triggers the first page request, which the
        // subscriptions above must already be listening for.
        getController().refreshEvents.setIntent(getIntent());
    }

    /**
     * Retry action from the error view: shows flipper child 0 and asks the adapter to reset its
     * paging.
     */
    final void reloadPosts() {
        viewFlipper.setDisplayedChild(0);
        adapter.resetPaging(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        autoFocus.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        autoFocus.disable();
    }

    @Override
    protected void onStop() {
        // Reports the stop to the analytics tracker before the superclass stop runs.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the auto focus and the receiver set up in onCreate before the superclass
        // teardown.
        AutoFocusSupport.removeFrom(recyclerView);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }

    final void onLoadError() throws Exception {
        hideRefreshIndicator();
        if (adapter.isContentEmpty()) {
            // okay, user not have any post at all, show cool error view
            viewFlipper.setDisplayedChild(3);
        } else {
            // already have previous posts, so, we show error like pagination (aka at bottom)
            // so, show posts container view
            viewFlipper.setDisplayedChild(1);
            // okay, update pagination adapter about the error
            PagingAdapter.onErrorRetryIfNonEmpty(adapter);
        }
    }

    /**
     * The diff is computed against the old contents, so it must run before clear(). The list is
     * refilled before dispatch so that the adapter sees the new items when it is notified.
     */
    private void showPosts(List<Post> posts) {
        hideRefreshIndicator();
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new PostDiffCallback(this.posts, posts));
        this.posts.clear();
        this.posts.addAll(posts);
        diffResult.dispatchUpdatesTo(adapter);
        PagingAdapter.onSuccessShowIfAllowed(adapter, hasMore);
        boolean isEmpty = this.posts.isEmpty();
        autoFocus.enable();
        // An empty result shows child 2; otherwise the code switches to the list child only if it
        // is not already displayed.
        if (isEmpty) {
            viewFlipper.setDisplayedChild(2);
        } else if (viewFlipper.getDisplayedChild() != 1) {
            viewFlipper.setDisplayedChild(1);
        }
    }

    /**
     * Plays the release sound only when the spinner was actually showing, so repeated calls stay
     * silent.
     */
    private void hideRefreshIndicator() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            ContextUtil.playSoundEffect(this, R.raw.sound_release);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
