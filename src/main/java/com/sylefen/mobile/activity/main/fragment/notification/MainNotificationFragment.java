/*
 * Shows the current user's activity feed in a bottom tab and switches a ViewFlipper between list,
 * empty and error children according to streams exposed by its controller. onCreateView only
 * inflates and binds the views. onActivityCreated builds the adapter and list, subscribes to each
 * controller stream on the main thread until the view is destroyed, and only then asks the
 * controller to load the current user's first page. Incoming activity lists replace the fragment's
 * backing list in place and are diffed into the adapter. Click streams are handed to small
 * consumer classes that run navigation or follow actions.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevo.lib.activity.feed.BottomTabbedActivityFragment;
import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.adapter.ActivitiesAdapter;
import com.sylefen.mobile.adapter.diff.ActivitiesDiffCallback;
import com.sylefen.mobile.adapter.feed.ActivityViewHolder;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.activities.Activities;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import java.util.ArrayList;
import java.util.List;

public final class MainNotificationFragment extends BottomTabbedActivityFragment<MainNotificationFragmentController>{
    @BindView(R.id.error_view)
    protected GenericActionViewGroup errorView;


    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;
    @BindView(R.id.empty_state_action)
    protected TextView emptyStateAction;

    /**
     * Package-visible so NotificationRefreshListener can reset paging on it.
     */
    ActivitiesAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place with clear then addAll rather
     * than replaced, so the adapter always reads the same list object.
     */
    private List<Activities> activities;
    private Unbinder unbinder;
    /**
     * Read by ShowUserConsumer, and userController also by ProfileNameMapper. Both are assigned in
     * onActivityCreated, so those consumers rely on that having run first.
     */
    Environment2 appComponent;
    UserController userController;

    /**
     * Latest has-more flag, written by CanLoadMoreConsumer and read each time an activities list
     * arrives. It stays false until the first page response reports.
     */
    boolean canLoadMore;

    public static MainNotificationFragment newInstance4() {
        return new MainNotificationFragment();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the container; the Unbinder kept here is released in
        // onDestroyView.
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appComponent = Environment2.requireEnvironment();
        userController = new UserController(getActivity(), getLifecycle());
        emptyStateAction.setOnClickListener(new CreatePostClickListener(this));
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        activities = new ArrayList<>();
        // The controller's data contract is passed twice: once directly, and once wrapped in a
        // DebouncedActivityListener.
        adapter = new ActivitiesAdapter(activities, getController().notificationDataContract, new ActivityViewHolder.DebouncedActivityListener(getController().notificationDataContract));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecycleSwipeRefreshListener(swipeRefreshLayout));
        recyclerView.setItemAnimator(new NoChangeItemAnimator());
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
        // Pull-to-refresh resets the adapter's paging. The spinner is stopped in stopRefreshing
        // when the next list or error arrives.
        swipeRefreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));



        // Every subscription below is delivered on the main thread and disposed at DESTROY_VIEW,
        // the same point where onDestroyView releases the bound views.
        getController().notificationPagingContract.observeActivities()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(activities -> {
                    stopRefreshing();

                    // The diff has to be computed before the backing list is overwritten, because
                    // the callback is given the old contents alongside the new list. For example,
                    // old [a, b] and new [a, b, c] would give one insertion at position 2, if the
                    // callback treats a and b as unchanged.
                    android.support.v7.util.DiffUtil.DiffResult diffResult = android.support.v7.util.DiffUtil.calculateDiff(new ActivitiesDiffCallback(this.activities, activities));
                    this.activities.clear();
                    this.activities.addAll(activities);
                    diffResult.dispatchUpdatesTo(adapter);

                    // Reads whatever canLoadMore holds at this moment. That flag comes from the
                    // separate loading stream, not from this emission.
                    PagingAdapter.onSuccessShowIfAllowed(adapter, canLoadMore);

                    // Flipper child 2 is shown for an empty result and child 1 for the list. The
                    // second check avoids resetting the flipper when the list is already
                    // displayed.
                    if (this.activities.isEmpty()) {
                        viewFlipper.setDisplayedChild(2);
                    } else if (viewFlipper.getDisplayedChild() != 1) {
                        viewFlipper.setDisplayedChild(1);
                    }
                });

        getController().notificationPagingContract.observeLoading()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new CanLoadMoreConsumer(this));

        // Follow clicks arrive as user ids, are mapped to users by ProfileNameMapper, then toggled
        // by ShowUserConsumer.
        getController().notificationPagingContract.observeCursor()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .map(new ProfileNameMapper(this))
                .subscribe(new ShowUserConsumer(this));

        getController().notificationPagingContract.observeUser()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new UserActionConsumer(this));

        getController().notificationPagingContract.observeTitle()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new StringActionConsumer(this));

        getController().notificationPagingContract.observeMessage()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new StringNavigateConsumer(this));

        getController().notificationPagingContract.observeEvents()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new ActivityNavigateConsumer(this));

        // The actions contract's state stream is the controller's error subject, so each fetch
        // failure calls updateViewState.
        getController().notificationActionsContract.observeState()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new ReloadConsumer(this));

        // Loading starts only after every subscription above exists. The controller's subjects are
        // PublishSubjects, so a first page, loading flag or error emitted earlier would never
        // reach this fragment.
        User user = userController.getCurrentUser();
        getController().notificationDataContract.navigateTo(user.getId());
    }

    /**
     * Called through ReloadConsumer on each fetch error. With no content it shows flipper child 3.
     * Otherwise it keeps the list on child 1 and passes the adapter to
     * PagingAdapter.onErrorRetryIfNonEmpty, so items already loaded stay visible when a later page
     * fails.
     */
    final void updateViewState() throws Exception {
        stopRefreshing();

        if (adapter.isContentEmpty()) {
            if (viewFlipper.getDisplayedChild() != 3) {
                viewFlipper.setDisplayedChild(3);
            }
        } else {
            if (viewFlipper.getDisplayedChild() != 1) {
                viewFlipper.setDisplayedChild(1);
            }
            PagingAdapter.onErrorRetryIfNonEmpty(adapter);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sends one screen-view analytics event on every resume, so returning to this tab is
        // counted again.
        J8Event event = new J8Event("view_screen");
        event.addAttribute("viewed_screen", "activity_screen");
        J8Client.sendEvent(event);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the view binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    public final int defaultIconResId() {
        return R.drawable.ic_tab_activity;
    }

    @Override
    public final int activeIconResId() {
        return R.drawable.ic_tab_activity_active;
    }

    @Override
    public final int titleResId() {
        return R.string.feeds_title_notif;
    }

    @Override
    public final void scrollContentToTop(boolean animated) {
        // The animated flag is not consulted; the list always smooth-scrolls to position 0.
        recyclerView.smoothScrollToPosition(0);
    }

    private void stopRefreshing() {
        // Guards against the field having been cleared by the view binding. The release sound
        // plays only when a refresh spinner is actually showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            ContextUtil.playSoundEffect(getActivity(), R.raw.sound_release);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
