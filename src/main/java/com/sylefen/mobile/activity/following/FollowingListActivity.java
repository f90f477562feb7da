/*
 * Shows the users a given user follows, with pull-to-refresh, paging, and a ViewFlipper that
 * switches between list, empty and error children. onCreate binds the views, builds the adapter
 * over a local users list, and subscribes to the controller's streams. New lists are diffed into
 * that local list, and a Boolean stream sets hasMore. Two user streams open a profile or run a
 * follow toggle, and event signals trigger onLoadError. Every subscription is observed on the main
 * thread and ends at DESTROY. The hasMore value stored by LoadingObserver is only read when the
 * next list arrives.
 */
package com.sylefen.mobile.activity.following;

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

public final class FollowingListActivity extends SylefenActivity<FollowingListController> {

    /**
     * Intent key for the id of the user whose following list is shown; start writes it and
     * onCreate reads it.
     */
    private static final String EXTRA_USER_ID = "com.sylefen.mobile.activity.following.FollowingListActvity_User_Id";

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;

    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    protected GenericActionViewGroup emptyView;

    @BindView(R.id.error_view)
    protected GenericActionViewGroup errorView;

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.titleTextView)
    protected TextView toolbarTitleView;

    private UserController userController;
    /**
     * The same instance is handed to the adapter and then refilled in place on each new list,
     * never replaced.
     */
    private List<User> users;
    /**
     * Package-private so RefreshListener can reset its paging.
     */
    UserListAdapter2 adapter;
    /**
     * Written by LoadingObserver and read by the users subscription when deciding how paging
     * continues; package-private for that reason.
     */
    boolean hasMore;
    /**
     * True when the listed user is the signed-in user; it picks the title, the empty-view texts
     * and whether the empty view has an action.
     */
    private boolean isOwnFollowing;

    /**
     * Opens this screen for the given user id with a right-to-left transition; finish plays the
     * reverse one.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, FollowingListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        ActivityUtil.transitionRightToLeft(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        ButterKnife.bind(this);
        userController = new UserController(this, getLifecycle());
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        User currentUser = userController.getCurrentUser();
        User user = userController.findUserById(userId);
        // Compares ids rather than User objects, and calls getId on both, so neither lookup may
        // return null here.
        isOwnFollowing = currentUser.getId().equals(user.getId());
        users = new ArrayList<>();
        // The adapter must exist before setupRecyclerView attaches it; followingView is passed as
        // both the first and the last argument.
        adapter = new UserListAdapter2(getController().followingView, currentUser, users, getController().followingView);
        swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        errorView.setAction(new ErrorRetryListener(this, userId));
        int titleRes = isOwnFollowing ? R.string.ft_title_actionbar_ownerfollowing :
                R.string.ft_title_actionbar_following;
        // setSupportActionBar must come first, because getSupportActionBar only returns this
        // toolbar's bar after it.
        setSupportActionBar(toolbar);
        toolbarTitleView.setText(getString(titleRes));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupRecyclerView();

        String emptyTitle = getString(isOwnFollowing ? R.string.empty_title_following
                : R.string.empty_title_following_other);
        String emptyDesc = isOwnFollowing ? getString(R.string.empty_desc_following, getString(R.string.app_name))
                : getString(R.string.empty_desc_following_other);
        // Another user's empty list gets no action: text resource 0 and a null listener.
        int emptyActionRes = isOwnFollowing ? R.string.empty_action_following : 0;
        EmptyActionListener emptyAction = isOwnFollowing ? new EmptyActionListener(this) : null;
        emptyView.setHeaderAndMessage(emptyTitle, emptyDesc);
        emptyView.setActionWithText(emptyActionRes, emptyAction);

        getController().userPresenter.users()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(list -> {
                    stopRefreshing();
                    // The diff must be computed before users is overwritten; after clear and
                    // addAll both lists would hold the same contents and no change would be
                    // dispatched.
                    android.support.v7.util.DiffUtil.DiffResult diffResult =
                            android.support.v7.util.DiffUtil.calculateDiff(new UserDiffCallback(users, list));
                    users.clear();
                    users.addAll(list);
                    diffResult.dispatchUpdatesTo(adapter);
                    // Uses the hasMore value last stored by LoadingObserver.
                    PagingAdapter.onSuccessShowIfAllowed(adapter, hasMore);
                    // An empty result selects child 2; otherwise child 1 is selected, but only
                    // when a different child is showing.
                    if (users.isEmpty()) {
                        viewFlipper.setDisplayedChild(2);

                    } else if (viewFlipper.getDisplayedChild() != 1) {
                        viewFlipper.setDisplayedChild(1);
                    }
                });

        // Each emitted user opens that user's SecondUserProfileActivity.
        getController().userPresenter.currentUser()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(user1 -> SecondUserProfileActivity.start(this, user1));

        getController().userPresenter.selectedUser()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(toggledUser -> {
                    // Runs a new ToggleFollowAction for each emitted user, sharing this screen's
                    // userController and settings.
                    ToggleFollowAction action = new ToggleFollowAction(this, toggledUser, userController, settings);
                    action.run();
                });

        // Each value only updates hasMore; no view changes until the next list or error arrives.
        getController().userPresenter.loadingState()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new LoadingObserver(this));
        // Any event from this stream, whatever its payload, runs onLoadError.
        getController().eventSource.events()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new ErrorObserver(this));

        // Runs after every subscription above is in place, with the intent's user id; the error
        // view's retry repeats this same call.
        getController().followingView.showError(userId);
    }

    /**
     * With nothing loaded, child 3 replaces the whole screen. With content already shown, the list
     * stays on child 1 and PagingAdapter.onErrorRetryIfNonEmpty handles the failed page.
     */
    void onLoadError() {
        stopRefreshing();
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
        // Runs after super.finish so the left-to-right transition mirrors the one start uses.
        ActivityUtil.transitionLeftToRight(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume reports the screen twice: once to the settings' analytics and once as a
        // view_screen J8Event.
        J8Event event = new J8Event("view_screen");
        settings.getAnalytics().trackScreen("Following Screen");
        event.addAttribute("viewed_screen", "following_screen");
        J8Client.sendEvent(event);
    }

    private void stopRefreshing() {
        // Acts only when swipeRefreshLayout.isRefreshing() is true, so a call with no refresh under way plays
        // no sound.
        if (swipeRefreshLayout.isRefreshing()) {
            ContextUtil.playSoundEffect(this, R.raw.sound_release);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new NoChangeItemAnimator());
        recyclerView.setAdapter(adapter);
    }
}
