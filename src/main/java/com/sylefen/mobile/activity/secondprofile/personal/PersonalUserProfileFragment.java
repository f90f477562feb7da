/*
 * Shows the profile feed in a RecyclerView inside a ViewFlipper and lets tabs switch it between a
 * one-column list and a three-column grid. Views are bound in onViewCreated through the generated
 * view binding, then onActivityCreated wires pull-to-refresh, both layout managers and auto-focus,
 * so the later callbacks assume both have run. The controller calls back into it through
 * setFeedAdapter, showFeed, showEmptyProfile and stopRefreshing. Auto-focus and the empty-profile
 * stub's playback callbacks are started and stopped together as the fragment resumes, pauses,
 * changes visibility or loses its view.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.annimon.stream.Optional;
import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.base.BaseFragment;
import com.alvevo.lib.helper.PreCachingWithSmoothScrollLayoutManager;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.filter.PlaybackCallbacks;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.view.stubholder.EmptyProfileSelfiesStub;
import com.jet8coin.mobile.R;

public class PersonalUserProfileFragment extends BaseFragment<PersonalUserProfileController> implements TabLayout.OnTabSelectedListener {

    public static PersonalUserProfileFragment newInstance() {
        return new PersonalUserProfileFragment();
    }

    @BindView(R.id.swipe_refresh)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerview)
    protected RecyclerView recyclerView;
    @BindView(R.id.view_flipper)
    protected ViewFlipper viewFlipper;
    @BindView(R.id.empty_view_stub)
    protected ViewStub emptyViewStub;


    GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts as a no-op Unbinder until ButterKnife.bind replaces it in onViewCreated.
     */
    private Unbinder unbinder = Unbinder.EMPTY;
    private AutoFocusSupport autoFocusSupport;
    /**
     * Holds the empty-profile stub once showEmptyProfile inflates it; it is empty until then and
     * again after onDestroyView.
     */
    private Optional<PlaybackCallbacks> stubOptional = Optional.empty();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // Both managers are built once and swapped by onTabSelected; the list one is installed
        // first, matching tab 0.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        linearLayoutManager = new PreCachingWithSmoothScrollLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(final int position) {
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    // these view types fill a whole row
                    case 2147483645:
                    case 2147483646:
                        return gridLayoutManager.getSpanCount();
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecycleSwipeRefreshListener(swipeRefreshLayout));

        autoFocusSupport = AutoFocusSupport.addTo(recyclerView)
                .tag("PersonalUserProfileFragment")
                .create();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is resumed nothing is toggled here, because onResume itself enables
        // auto-focus when the hint is true and starts playback.
        if (isResumed()) {
            if (isVisibleToUser) {
                stubOptional.ifPresent(PlaybackCallbacks::onStart);
                autoFocusSupport.enable();
            } else {
                stubOptional.ifPresent(PlaybackCallbacks::onFinish);
                autoFocusSupport.disable();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) autoFocusSupport.enable();
        stubOptional.ifPresent(PlaybackCallbacks::onStart);
    }

    @Override
    public void onPause() {
        super.onPause();
        autoFocusSupport.disable();
        stubOptional.ifPresent(PlaybackCallbacks::onFinish);
    }

    @Override
    public void onDestroyView() {
        // Tears down in reverse of setup. Auto-focus is removed while recyclerView is still bound,
        // the unbind nulls the view fields, and the stub gets onError and is dropped so later
        // pause or visibility calls no longer reach it.
        AutoFocusSupport.removeFrom(recyclerView);
        unbinder.unbind();
        stubOptional.ifPresent(PlaybackCallbacks::onError);
        stubOptional = com.annimon.stream.Optional.empty();
        super.onDestroyView();

    }

    public final void stopRefreshing() {
        // Only acts while the spinner is showing, so the sound plays for a finished
        // pull-to-refresh and not when some other load ends.
        if (swipeRefreshLayout.isRefreshing()) {
            ContextUtil.playSoundEffect(getContext(), R.raw.sound_release);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final PersonalUserProfileController controller = getController();
        if (controller == null) return;
        RecyclerView.LayoutManager layoutManager;
        // Tab 1 uses the grid and tab 0 the list. The adapter's feed mode must match the manager,
        // and notifyDataSetChanged rebinds rows in the new layout. Any other position only gets
        // the icon tint.
        if (tab.getPosition() == 1) {
            layoutManager = gridLayoutManager;
            recyclerView.setLayoutManager(layoutManager);
            controller.feedAdapter.setFeedMode(14600926); // grid feed mode
            controller.feedAdapter.notifyDataSetChanged();
        } else if (tab.getPosition() == 0) {
            layoutManager = linearLayoutManager;
            recyclerView.setLayoutManager(layoutManager);
            controller.feedAdapter.setFeedMode(448664045); // linear feed mode
            controller.feedAdapter.notifyDataSetChanged();
        }
        if (tab.getIcon() != null) {
            int colorPrimary = ContextCompat.getColor(getContext(), R.color.all_accent);
            tab.getIcon().setColorFilter(colorPrimary, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getIcon() != null)
            tab.getIcon().clearColorFilter();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tabLayout) {
        recyclerView.smoothScrollToPosition(0);
    }

    //MARK: Setter
    public final void setFeedAdapter(PagingAdapter<Post> adapter) {
        recyclerView.setAdapter(adapter);
    }

    /* package */
    final void scrollToFirstPost() throws Exception {
        // Scrolls to adapter position 1, one past the top item; the header callback built in the
        // controller uses it.
        recyclerView.smoothScrollToPosition(1);
    }

    public final void showEmptyProfile(User user) {
        // A ViewStub has a parent only until it is inflated, so the layout and the stub object are
        // created once and later calls just flip the view.
        if (emptyViewStub.getParent() != null) {
            emptyViewStub.setLayoutResource(R.layout.stub_empty_current_user_profile);
            View view = emptyViewStub.inflate();
            stubOptional = Optional.of(new EmptyProfileSelfiesStub(view, user, getActivity()));
        }
        // Child 2 of the flipper is the empty profile and child 1 is the feed; the check skips a
        // redundant switch.
        if (viewFlipper.getDisplayedChild() != 2)
            viewFlipper.setDisplayedChild(2);
    }

    public final void showFeed() {
        if (viewFlipper.getDisplayedChild() != 1)
            viewFlipper.setDisplayedChild(1);
    }
}
