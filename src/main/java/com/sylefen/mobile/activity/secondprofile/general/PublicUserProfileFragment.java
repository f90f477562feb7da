/*
 * Shows one user's public profile as a swipe-to-refresh feed that a tab switches between a list
 * and a three-column grid, with a view flipper choosing between the list and an empty-profile
 * view. It is the view half of the screen: the controller supplies the adapter and calls
 * showFeedList or showEmptyProfile, while this fragment forwards refresh gestures and tab changes
 * to it. Autofocus and the empty view's playback callbacks are started and stopped as visibility
 * and resume state change.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.base.BaseFragment;
import com.alvevo.lib.helper.PreCachingWithSmoothScrollLayoutManager;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.filter.PlaybackCallbacks;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.view.stubholder.EmptyPublicProfileStub;
import com.jet8coin.mobile.R;

public class PublicUserProfileFragment extends
    BaseFragment<PublicUserProfileController> implements TabLayout.OnTabSelectedListener {

  @BindView(R.id.swipe_refresh)
  protected SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.recyclerview)
  protected RecyclerView recyclerView;

  @BindView(R.id.view_flipper)
  protected ViewFlipper viewFlipper;

  @BindView(R.id.empty_view_stub)
  protected ViewStub emptyViewStub;

  /**
   * Read from the arguments in onActivityCreated; the controller's onPostCreate and each page
   * request read it, so it must be set first.
   */
  String userId;
  GridLayoutManager gridLayoutManager;
  private LinearLayoutManager linearLayoutManager;
  private AutoFocusSupport autoFocusSupport;
  /**
   * Empty until the empty profile is first shown, and reset when the view is destroyed so a new
   * view inflates its own.
   */
  private com.annimon.stream.Optional<PlaybackCallbacks> emptyStub = com.annimon.stream.Optional.empty();

  /**
   * Starts as the no-op Unbinder so onDestroyView can unbind even if binding never happened.
   */
  private Unbinder butterKnifeUnbinder = Unbinder.EMPTY;

  public static Fragment newInstance(String userId) {
    Bundle bundle = new Bundle();
    bundle.putString("extra-user-id", userId);

    PublicUserProfileFragment fragment = new PublicUserProfileFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_user_profile, container, false);
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    butterKnifeUnbinder = ButterKnife.bind(this, view);
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    userId = getArguments().getString("extra-user-id");

    swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
    swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    gridLayoutManager = new GridLayoutManager(getContext(), 3);
    linearLayoutManager = new PreCachingWithSmoothScrollLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL, false);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // These special view types fill the whole row in grid mode
        switch (recyclerView.getAdapter().getItemViewType(position)) {
          // With three columns, one of these rows takes all 3 cells while each post takes 1, so
          // posts sit three to a row.
          case 2147483645:
          case 2147483646:
            return gridLayoutManager.getSpanCount();
          default:
            return 1;
        }
      }
    });
    // The list manager comes first, matching the adapter's initial feed mode.
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addOnScrollListener(new RecycleSwipeRefreshListener(swipeRefreshLayout));
    autoFocusSupport = AutoFocusSupport.addTo(recyclerView)
        .tag("PublicUserProfileFragment")
        .create();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Before resume nothing is toggled here; onResume applies the current hint instead.
    if (isResumed()) {
      if (isVisibleToUser) {
        emptyStub.ifPresent(PlaybackCallbacks::onStart);
        autoFocusSupport.enable();
      } else {
        emptyStub.ifPresent(PlaybackCallbacks::onFinish);
        autoFocusSupport.disable();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getUserVisibleHint()) {
      autoFocusSupport.enable();
    }
    // The empty view's playback starts on resume even when the hint says hidden.
    emptyStub.ifPresent(PlaybackCallbacks::onStart);
  }

  @Override
  public void onPause() {
    super.onPause();

    autoFocusSupport.disable();
    emptyStub.ifPresent(PlaybackCallbacks::onFinish);
  }

  @Override
  public void onDestroyView() {
    // Must run before unbind, which sets recyclerView to null.
    AutoFocusSupport.removeFrom(recyclerView);
    butterKnifeUnbinder.unbind();
    emptyStub.ifPresent(PlaybackCallbacks::onError);
    emptyStub = com.annimon.stream.Optional.empty();

    super.onDestroyView();
  }

  public final void stopRefreshing() {
    // The release sound plays only when a refresh spinner was actually showing.
    if (swipeRefreshLayout.isRefreshing()) {
      ContextUtil.playSoundEffect(getContext(), R.raw.sound_release);
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void onTabSelected(final TabLayout.Tab tab) {
    // When tab.getPosition() is 1 the grid is used, and when it is 0 the list. The layout manager and the
    // adapter's feed mode are always switched together, then redrawn.
    if (getController() != null) {
      if (tab.getPosition() == 1) {
        recyclerView.setLayoutManager(gridLayoutManager);
        getController().feedAdapter.setFeedMode(14600926);
        getController().feedAdapter.notifyDataSetChanged();
      } else if (tab.getPosition() == 0) {
        recyclerView.setLayoutManager(linearLayoutManager);
        getController().feedAdapter.setFeedMode(448664045);
        getController().feedAdapter.notifyDataSetChanged();
      }
      // Tinting happens only while a controller exists; other tab positions are tinted without any
      // layout switch, and onTabUnselected clears the tint.
      if (tab.getIcon() != null) {
        int color = ContextCompat.getColor(getContext(), R.color.all_accent);
        tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    if (tab.getIcon() != null) {
      tab.getIcon().clearColorFilter();
    }
  }

  @Override
  public void onTabReselected(final TabLayout.Tab tab) {
    // Reselecting the current tab scrolls back to the top.
    recyclerView.smoothScrollToPosition(0);
  }

  public final void setFeedAdapter(PagingAdapter<Post> adapter) {
    recyclerView.setAdapter(adapter);
  }

  final void scrollToFirstPost() throws Exception {
    // Passed to the header factory as its scroll callback; scrolls smoothly to adapter position 1.
    recyclerView.smoothScrollToPosition(1);
  }

  public final void showEmptyProfile(User user) {
    // A ViewStub loses its parent once inflated, so the empty view and its stub holder are created
    // only on the first call per view.
    if (emptyViewStub.getParent() != null) {
      emptyViewStub.setLayoutResource(R.layout.stub_empty_user_profile);
      View emptyView = emptyViewStub.inflate();
      emptyStub = com.annimon.stream.Optional
          .of(new EmptyPublicProfileStub(emptyView, user, getActivity(),
              getController().createUserAction()));
    }
    // Child 2 of the flipper is the empty view; it is set only when another child is showing.
    if (viewFlipper.getDisplayedChild() != 2) {
      viewFlipper.setDisplayedChild(2);
    }
  }

  public final void showFeedList() {
    // Child 1 holds the feed list.
    if (viewFlipper.getDisplayedChild() != 1) {
      viewFlipper.setDisplayedChild(1);
    }
  }
}
