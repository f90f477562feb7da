/*
 * Displays the home feed as a vertical list inside a pull-to-refresh layout and switches among
 * three views: a progress bar, the post list, and an empty/error panel whose texts and action are
 * changed in place. Views and strings are bound in onCreateView and released in onDestroyView. The
 * controller calls showPosts once and then the show and refresh methods as data arrives.
 * Pull-to-refresh and the retry action hand control back to the controller. Auto-focus handling on
 * the list is enabled only while the fragment is both resumed and visible to the user.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevo.lib.activity.feed.BottomTabbedActivityFragment;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.core.publisher.PublishUIController;
import com.alvevo.lib.helper.PreCachingWithSmoothScrollLayoutManager;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.adapter.PostAdapter;
import com.sylefen.mobile.adapter.UploadAdapter;
import com.sylefen.mobile.publish.PublishMetadata;
import com.jet8coin.mobile.R;

public class MainFragment extends BottomTabbedActivityFragment<MainFragmentController> {

    /**
     * Returns a new fragment with no arguments; all setup comes from the lifecycle callbacks
     * below.
     */
    public static MainFragment newInstance3() {
        return new MainFragment();
    }

    @BindView(R.id.post_list_view)
    protected RecyclerView postListView;

    @BindView(R.id.empty_state_title)
    protected TextView emptyStateTitle;
    @BindView(R.id.empty_state_desc)
    protected TextView emptyStateDesc;
    @BindView(R.id.empty_state_action)
    protected TextView emptyStateAction;

    @BindString(R.string.empty_action_generic_error)
    protected String errorStateActionString;
    @BindString(R.string.empty_desc_generic_error) protected String errorStateTextString;
    @BindString(R.string.empty_title_generic_error)
    protected String errorStateTitleString;
    @BindString(R.string.ft_empty_post_action_button)
    protected String noContentButtonString;
    @BindString(R.string.ft_empty_post_desc)
    protected String noContentDescriptionString;
    @BindString(R.string.ft_empty_post_title)
    protected String noContentHeaderString;
    @BindView(R.id.post_swipe_refresh)
    protected SwipeRefreshLayout postSwipeRefresh;
    @BindView(R.id.empty_state_view)
    protected RelativeLayout emptyStateView;
    @BindView(R.id.progress_bar_feed)
    protected ProgressBar progressBarFeed;

    /**
     * Created in onActivityCreated and attached to postListView, toggled by visibility and by
     * resume and pause, and detached in onDestroyView.
     */
    private AutoFocusSupport autoFocusSupport;
    /**
     * Starts as a no-op unbinder so onDestroyView always has an object to call; onCreateView
     * replaces it with the real binding.
     */
    private Unbinder unbinder = Unbinder.EMPTY;
    /**
     * Stays null until showPosts creates it from the upload adapter; onDestroyView hands it back
     * to the publish manager.
     */
    private PublishUIController<PublishMetadata> publishUIController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding has to happen here because onViewCreated immediately uses postListView,
        // postSwipeRefresh and the empty-state text views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Vertical and not reversed, so the first adapter position is at the top.
        PreCachingWithSmoothScrollLayoutManager linearLayoutManager = new PreCachingWithSmoothScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        postListView.setLayoutManager(linearLayoutManager);

        // Setup refresh listener which triggers new data loading
        postSwipeRefresh.setColorSchemeResources(R.color.all_accent);

        // Fills the empty-state panel with the no-content texts and action so the panel has
        // content before the controller picks a state; visibility is left unchanged.
        showNoContentState();

        // A pull gesture asks the controller to refresh, which resets the adapter's paging.
        postSwipeRefresh.setOnRefreshListener(new MainFragmentRefreshListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built once the view exists so postListView is bound; setUserVisibleHint reaches this
        // field only after isResumed is true, by which time it is set.
        autoFocusSupport = AutoFocusSupport.addTo(postListView)
                .tag("MainFragment")
                .create();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // We only want to handle auto-play / auto-pause logic once the fragment is already resumed
        if (isResumed()) {
            // Tab switches while resumed toggle auto-focus here; before that, onResume applies the
            // current visibility hint instead.
            if (isVisibleToUser) {
                autoFocusSupport.enable();
            } else {
                autoFocusSupport.disable();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible tab enables auto-focus on resume; a hidden tab stays disabled until
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            autoFocusSupport.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disabled on every pause regardless of visibility, which is why onResume must decide
        // again whether to enable it.
        autoFocusSupport.disable();
    }

    @Override
    public void onDestroyView() {
        // Auto-focus removal and publish-controller disposal come before unbind, because unbind
        // sets postListView and the other view fields to null.
        AutoFocusSupport.removeFrom(postListView);
        ((SylefenApplication) getContext().getApplicationContext()).getPublishManager()
                .disposePublishUIController(publishUIController);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Merges the upload adapter and the given post adapter into one list adapter, registers a
     * scroll listener tied to the swipe layout, and creates the publish UI controller that drives
     * the upload rows. The controller calls this once from onPostCreate.
     */
    public final void showPosts(PostAdapter adapter) {
        RecycleSwipeRefreshListener recycleSwipeRefreshListener =
                new RecycleSwipeRefreshListener(postSwipeRefresh);
        postListView.addOnScrollListener(recycleSwipeRefreshListener);

        me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter mergeAdapter = new me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter();

        final UploadAdapter uploadAdapter = new UploadAdapter(mergeAdapter);
        SylefenApplication application =
                (SylefenApplication) getContext().getApplicationContext();
        publishUIController = application.getPublishManager().newPublishUIController(uploadAdapter);

        // Adapter order is display order, so upload rows sit above the feed posts.
        mergeAdapter.addAdapter(uploadAdapter);
        mergeAdapter.addAdapter(adapter);

        postListView.setAdapter(mergeAdapter);

        // Example: an adapter holding 3 posts shows the list at once, while one holding 0 keeps
        // the progress bar up until the feed request answers.
        if (adapter.getItemCount() > 0) {
            showPostList();
        } else {
            // This will ensure the progress bar is visible by default if there is no data
            showProgress();
        }
    }

    /**
     * A null adapter is ignored. Empty content shows the no-content panel without notifying the
     * adapter. Otherwise the adapter is notified and the list is shown. The postListView checks
     * skip the visibility change once onDestroyView has cleared the bound views.
     */
    public final void refreshPosts(PostAdapter adapter) {
        if (adapter == null) {
            return;
        } else if (adapter.isContentEmpty()) {
            if (postListView != null) {
                showEmptyState();
            }
        } else {
            adapter.notifyDataSetChanged();
            if (postListView != null) {
                showPostList();
            }
        }
    }

    /**
     * Progress bar only; the panel and the list are hidden.
     */
    public final void showProgress() {
        emptyStateView.setVisibility(View.GONE);
        progressBarFeed.setVisibility(View.VISIBLE);
        postListView.setVisibility(View.GONE);
    }

    /**
     * List only; the panel and the progress bar are hidden.
     */
    public final void showPostList() {
        emptyStateView.setVisibility(View.GONE);
        progressBarFeed.setVisibility(View.GONE);
        postListView.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the no-content texts and listener first, since showErrorState may have left the
     * error texts and retry listener in the panel.
     */
    public final void showEmptyState() {
        showNoContentState();
        emptyStateView.setVisibility(View.VISIBLE);
        progressBarFeed.setVisibility(View.GONE);
        postListView.setVisibility(View.GONE);
    }

    /**
     * Replaces the panel texts with the error strings and points the action at the retry listener,
     * which calls the controller's refresh. These stay until showNoContentState runs again. The
     * action's visibility is not touched here.
     */
    public final void showErrorState() {
        emptyStateView.setVisibility(View.VISIBLE);
        emptyStateTitle.setText(errorStateTitleString);
        emptyStateDesc.setText(errorStateTextString);
        emptyStateAction.setText(errorStateActionString);

        progressBarFeed.setVisibility(View.GONE);
        postListView.setVisibility(View.GONE);
        emptyStateAction.setOnClickListener(
                new MainFragmentRetryListener(this));
    }

    /**
     * Finishes the loading from swipe
     */
    public final void finishRefresh() {
        // When no refresh spinner is showing, nothing happens and no sound plays; the null check
        // covers calls after unbinding.
        if (postSwipeRefresh != null && postSwipeRefresh.isRefreshing()) {
            ContextUtil.playSoundEffect(getContext(), R.raw.sound_release);
            postSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * These three overrides give the tabbed base class the home tab's default icon, active icon
     * and title resources.
     */
    @Override
    public int defaultIconResId() {
        return R.drawable.ic_tab_home;
    }

    @Override
    public int activeIconResId() {
        return R.drawable.ic_tab_home_active;
    }

    @Override
    public int titleResId() {
        return R.string.feeds_title_home;
    }

    @Override
    public void scrollContentToTop(boolean animated) {
        // Ignored after unbinding; the animated form scrolls smoothly, otherwise the list jumps
        // straight to position 0.
        if (postListView != null) {
            if (animated) {
                postListView.smoothScrollToPosition(0);
            } else {
                postListView.scrollToPosition(0);
            }
        }
    }

    /**
     * Sets the no-content texts, makes the action visible and clickable, and wires it to the
     * listener that switches the host activity to discover; the panel's own visibility is left to
     * the caller.
     */
    private void showNoContentState() {
        emptyStateTitle.setText(noContentHeaderString);
        emptyStateDesc.setText(noContentDescriptionString);
        emptyStateAction.setText(noContentButtonString);

        emptyStateAction.setVisibility(View.VISIBLE);
        emptyStateAction.setClickable(true);

        emptyStateAction.setOnClickListener(new MainFragmentOpenHomeListener(this));
    }
}
