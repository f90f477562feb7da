/*
 * Shows the users who liked one post, driven by the LikeListController returned by
 * getController(). onCreate resolves the post and current user, builds the adapter over a local
 * users list, and subscribes to each controller stream on the main thread until DESTROY. Only
 * after every subscription does it call addLike with the post id, because the controller's
 * PublishSubjects do not replay earlier items. A ViewFlipper switches among loading, content,
 * empty and error children, while swipe refresh, row taps and follow taps are routed back into the
 * controller.
 */
package com.sylefen.mobile.activity.like;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import com.sylefen.mobile.adapter.UserListAdapter2;
import com.sylefen.mobile.adapter.diff.UserDiffCallback;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class LikeListActivity extends SylefenActivity<LikeListController> {

    private static final String EXTRA_POST_ID = "com.sylefen.mobile.activity.following.LikeListActivity_Post_Id";

    @BindView(R.id.recyclerview) protected RecyclerView recyclerView;
    @BindView(R.id.view_flipper) protected ViewFlipper viewFlipper;
    @BindView(R.id.swipe_refresh_layout) protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.error_view) protected GenericActionViewGroup errorView;
    @BindView(R.id.empty_view) protected GenericActionViewGroup emptyView;
    @BindView(com.talbedor.sdk.R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.titleTextView) protected TextView toolbarTitleView;

    private final PostController postController = new PostController(getLifecycle());

    private UserController userController;
    private Post post;
    /**
     * Backing list for the adapter; the users subscription clears and refills this same instance
     * in place.
     */
    private List<User> users;

    UserListAdapter2 adapter;

    /**
     * Flag handed to PagingAdapter.onSuccessShowIfAllowed after every list update.
     */
    boolean showOnSuccess;

    public static void start(Activity activity, String postId) {
        Intent intent = new Intent(activity, LikeListActivity.class);
        intent.putExtra(EXTRA_POST_ID, postId);

        ActivityUtil.transitionRightToLeft(activity, intent);
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        ButterKnife.bind(this);

        userController = new UserController(this, getLifecycle());

        String postId = getIntent().getStringExtra(EXTRA_POST_ID);
        post = postController.findPost(postId);
        User currentUser = userController.getCurrentUser();

        users = new ArrayList<>();
        // The controller's view facet, which overrides onLoadPage, onUserClicked and
        // onFollowClicked, fills two of the adapter's argument positions, beside the current user
        // and the shared users list.
        adapter = new UserListAdapter2(getController().view, currentUser, users, getController().view);

        swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
        // A pull resets the adapter's paging. The spinner stays up until stopRefreshing runs on
        // the next list, retry or refresh-failure emission.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The first retry target is the intent's post id; the retryClicks handler later rebinds it
        // to whichever id failed.
        errorView.setAction(new RetryLikeListener(this, postId));

        setSupportActionBar(toolbar);
        toolbarTitleView.setText(getString(R.string.ft_title_actionbar_liker));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new NoChangeItemAnimator());
        recyclerView.setAdapter(adapter);

        // The empty state's action button gets a ReportLikeListener for the same post, together
        // with the likes-specific header, message and button text.
        ReportLikeListener shouldLikeAction = new ReportLikeListener(this, postId);
        emptyView.setHeaderAndMessageRes(R.string.empty_title_likes, R.string.empty_desc_likes);
        emptyView.setActionWithText(R.string.empty_action_likes, shouldLikeAction);

        // Flipper children: 0 loading, 1 content, 2 empty, 3 error
        getController().model.users().observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(list -> {
            stopRefreshing();
            // The diff must be calculated before users is cleared, because UserDiffCallback
            // receives this same list as its old side. For example, with old [A,B] and new [B,C],
            // the diff is computed on both lists, users is then emptied and refilled to [B,C], and
            // dispatchUpdatesTo notifies the adapter.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new UserDiffCallback(users, list));
            users.clear();
            users.addAll(list);
            diffResult.dispatchUpdatesTo(adapter);
            PagingAdapter.onSuccessShowIfAllowed(adapter, showOnSuccess);
            // An empty result shows the empty child even if content was visible. A non-empty
            // result switches to content only when another child is showing, which avoids a
            // redundant setDisplayedChild.
            if (users.isEmpty()) {
                viewFlipper.setDisplayedChild(2);
            } else if (viewFlipper.getDisplayedChild() != 1) {
                viewFlipper.setDisplayedChild(1);
            }
        });
        // postAuthor carries the user from onUserClicked, so tapping a row opens that user's
        // profile.
        getController().model.postAuthor().observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(user -> SecondUserProfileActivity.start(this, user));
        // currentUser carries the user from onFollowClicked; each emission runs a new
        // ToggleFollowAction for that user.
        getController().model.currentUser().observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(user -> new ToggleFollowAction(this, user, userController, settings).run());
        getController().model.loading().observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new LoadingStateConsumer(this));
        // messages emits the reload Signal from the removeLike pipeline, which RefreshConsumer
        // handles.
        getController().model.messages().observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(new RefreshConsumer(this));
        // retryClicks carries the post id of a failed request. With no rows yet, the full error
        // child is shown; otherwise the list stays visible and the adapter shows its own retry
        // through onErrorRetryIfNonEmpty.
        getController().source.retryClicks().observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(failedPostId -> {
            stopRefreshing();
            errorView.setAction(new RetryLikeListener(this, failedPostId));
            if (adapter.isContentEmpty()) {
                viewFlipper.setDisplayedChild(3);
            } else {
                viewFlipper.setDisplayedChild(1);
                PagingAdapter.onErrorRetryIfNonEmpty(adapter);
            }
        });
        // refreshes also carries a failed post id, but this handler shows the error child
        // unconditionally and sets its action to RemoveLikeListener for that id.
        getController().source.refreshes().observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)).subscribe(failedPostId -> {
            stopRefreshing();
            errorView.setAction(new RemoveLikeListener(this, failedPostId));
            viewFlipper.setDisplayedChild(3);
        });

        // Starts the first page load last, after all subscriptions exist, because a result emitted
        // earlier would be lost by the non-replaying subjects.
        getController().view.addLike(postId);
    }

    /**
     * Runs the left-to-right helper right after super.finish, mirroring the right-to-left
     * transition used by start.
     */
    @Override public void finish() {
        super.finish();
        ActivityUtil.transitionLeftToRight(this);
    }

    /**
     * Runs on every resume, not only the first, so coming back from a profile screen sends both
     * the screen tracking call and the view_screen event again.
     */
    @Override protected void onResume() {
        super.onResume();
        J8Event likeListEvent = new J8Event(
                "view_screen"
        );
        settings.getAnalytics().trackScreen("Likes Screen");
        likeListEvent.addAttribute("viewed_screen", "postLikes_screen");
        J8Client.sendEvent(likeListEvent);
    }

    final void showLoading() throws Exception {
        viewFlipper.setDisplayedChild(0);
    }


    /**
     * The release sound and spinner stop apply only while swipeRefreshLayout.isRefreshing() is set, so other
     * loads stay silent.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            ContextUtil.playSoundEffect(this, R.raw.sound_release);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
