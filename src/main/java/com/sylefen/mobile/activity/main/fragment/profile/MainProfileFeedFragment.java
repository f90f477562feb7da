/*
 * Hosts the profile tab's post feed: a swipe-to-refresh RecyclerView that switches between a
 * linear list and a three-column grid, plus a ViewFlipper that shows either the content or an
 * empty-profile stub. The controller supplies the adapter through setFeedAdapter and decides which
 * flipper child to show, while this class owns the views, layout managers and auto-focus. Views
 * are bound in onCreateView and set up in onActivityCreated, so recyclerView, swipeRefreshLayout
 * and autoFocusSupport are not ready before then. The empty-state holder and auto-focus start and
 * stop with resume, pause and visibility changes, and verification callbacks update a tab icon and
 * a stored flag.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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

import com.alvevo.lib.activity.feed.BottomTabbedActivityFragment;
import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.helper.PreCachingWithSmoothScrollLayoutManager;
import com.alvevo.lib.listener.RecycleSwipeRefreshListener;
import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.activity.main.MainActivity;
import com.sylefen.mobile.filter.PlaybackCallbacks;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.prefs.UserPreferences;
import com.sylefen.mobile.view.stubholder.EmptyProfileSelfiesStub;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.user.J8UserClient;
import com.talbedor.sdk.core.user.J8UserVerificationData;
import com.talbedor.sdk.core.user.J8UserVerificationListener;
import com.jet8coin.mobile.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainProfileFeedFragment
    extends BottomTabbedActivityFragment<MainProfileFeedFragmentController>
    implements TabLayout.OnTabSelectedListener, J8UserVerificationListener {

  public static MainProfileFeedFragment newInstance() {
    return new MainProfileFeedFragment();
  }

  public final AtomicBoolean loading = new AtomicBoolean(false);
  @BindView(R.id.recyclerview) protected RecyclerView recyclerView;
  @BindView(R.id.feed_fragment_swiperefresh) protected SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.view_flipper) protected ViewFlipper viewFlipper;
  @BindView(R.id.empty_view_stub) protected ViewStub emptyViewStub;
  private Unbinder unbinder = Unbinder.EMPTY;

  private AutoFocusSupport autoFocusSupport;
  GridLayoutManager gridLayoutManager;
  private LinearLayoutManager linearLayoutManager;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Obtained here so onCreateView can register with it, since onCreate runs before onCreateView.
    userClient = J8Client.getJ8UserClient();
  }

  private J8UserClient userClient;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main_profile, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Paired with the removal in onDestroyView, so each view creation registers once and each
    // teardown unregisters once.
    userClient.addUserVerificationListener(this);
    return view;
  }

  /**
   * Present only after showEmptyProfile has inflated the empty stub; cleared in onDestroyView so
   * no callback reaches a holder whose views are gone.
   */
  private com.annimon.stream.Optional<PlaybackCallbacks> emptyStateHolder = com.annimon.stream.Optional.empty();

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Visibility changes while not resumed are ignored here, because onResume and onPause apply
    // the same start and stop steps when the fragment actually resumes or pauses.
    if (isResumed()) {
      if (isVisibleToUser) {
        emptyStateHolder.ifPresent(PlaybackCallbacks::onStart);
        autoFocusSupport.enable();
      } else {
        emptyStateHolder.ifPresent(PlaybackCallbacks::onFinish);
        autoFocusSupport.disable();
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Auto-focus follows the visibility hint, but the empty-state holder is started on every
    // resume regardless of it.
    if (getUserVisibleHint()) {
      autoFocusSupport.enable();
    }
    emptyStateHolder.ifPresent(PlaybackCallbacks::onStart);
  }

  @Override public void onPause() {
    super.onPause();
    autoFocusSupport.disable();
    emptyStateHolder.ifPresent(PlaybackCallbacks::onFinish);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    // With three spans, ordinary items take one span each, so posts fill rows of three; the lookup
    // below gives the listed view types all 3 spans.
    gridLayoutManager = new GridLayoutManager(getContext(), 3);
    linearLayoutManager = new PreCachingWithSmoothScrollLayoutManager(getContext(), 1, false);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int pos) {
        switch (recyclerView.getAdapter().getItemViewType(pos)) {
          // these view types take the whole row
          case 2147483645:
          case 2147483646:
            return gridLayoutManager.getSpanCount();
          default:
            return 1;
        }
      }
    });
    // Starts in the linear layout, matching the linear feed mode the controller builds the adapter
    // with.
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addOnScrollListener(new RecycleSwipeRefreshListener(swipeRefreshLayout));
    autoFocusSupport = AutoFocusSupport.addTo(recyclerView)
        .tag("MainProfileFeedFragment")
        .create();
  }

  @Override public void onDestroyView() {
    // Detached before unbind, since unbind sets recyclerView to null.
    AutoFocusSupport.removeFrom(recyclerView);
    unbinder.unbind();
    userClient.removeUserVerificationListener(this);
    // The holder is told onError and then dropped, so a later resume or visibility change finds
    // the Optional empty.
    emptyStateHolder.ifPresent(PlaybackCallbacks::onError);
    emptyStateHolder = com.annimon.stream.Optional.empty();
    super.onDestroyView();
  }

  public final void onRefreshFinished() {
    // The sound and reset happen only while a pull-to-refresh spinner is showing; loads started
    // any other way finish silently.
    if (swipeRefreshLayout.isRefreshing()) {
      ContextUtil.playSoundEffect(getContext(), R.raw.sound_release);
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override public void scrollContentToTop(boolean smoothScroll) {
    // Null once the view is unbound, so calls after onDestroyView do nothing.
    if (recyclerView != null) {
      if (smoothScroll) {
        recyclerView.smoothScrollToPosition(0);
      } else {
        recyclerView.scrollToPosition(0);
      }
    }
  }

  @Override public int defaultIconResId() {
    return R.drawable.ic_tab_profile;
  }

  @Override public int activeIconResId() {
    return R.drawable.ic_tab_profile_active;
  }

  @Override public int titleResId() {
    return R.string.feeds_title_profile;
  }

  @Override public void onTabSelected(TabLayout.Tab tab) {
    // With no controller there is no adapter to switch, so the tab icon is not tinted either.
    if (getController() != null) {
      if (tab.getPosition() == 1) {
        // The layout manager and the adapter's feed mode are switched together, then every row is
        // rebound so existing items redraw for the new layout; tab positions other than 0 and 1
        // leave both unchanged.
        recyclerView.setLayoutManager(gridLayoutManager);
        MainProfileFeedFragmentController controller = getController();
        // grid feed mode
        controller.feedAdapter.setFeedMode(14600926);
        controller.feedAdapter.notifyDataSetChanged();
      } else if (tab.getPosition() == 0) {
        recyclerView.setLayoutManager(linearLayoutManager);
        MainProfileFeedFragmentController controller = getController();
        // linear feed mode
        controller.feedAdapter.setFeedMode(448664045);
        controller.feedAdapter.notifyDataSetChanged();
      }
      if (tab.getIcon() != null) {
        int selectedColor = android.support.v4.content.ContextCompat.getColor(getContext(), R.color.all_accent);
        tab.getIcon().setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
      }
    }
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {
    if (tab.getIcon() != null) {
      tab.getIcon().clearColorFilter();
    }
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {
    recyclerView.smoothScrollToPosition(0);
  }

  public final void setFeedAdapter(PagingAdapter<Post> adapter) {
    recyclerView.setAdapter(adapter);
  }

  public final void showEmptyProfile(User user) {
    // A ViewStub loses its parent once inflated, so the stub is inflated and the holder created
    // only on the first call; later calls keep the holder built with the user passed then.
    if (emptyViewStub.getParent() != null) {
      View emptyView = emptyViewStub.inflate();
      emptyStateHolder = com.annimon.stream.Optional.of(new EmptyProfileSelfiesStub(emptyView, user, getActivity()));
    }
    // Child 2 is the empty view; setDisplayedChild is skipped when it is already showing.
    if (viewFlipper.getDisplayedChild() != 2) {
      viewFlipper.setDisplayedChild(2);
    }
  }

  public final void showContent() {
    // Child 1 holds the feed content.
    if (viewFlipper.getDisplayedChild() != 1) {
      viewFlipper.setDisplayedChild(1);
    }
  }

  final void scrollToSecondRow() throws Exception {
    recyclerView.smoothScrollToPosition(1);
  }

  @Override public void onUserChanged(J8UserVerificationData userVerificationData) {
    MainActivity activity = ((MainActivity) getActivity());
    // Tab index 4 gets the badge icon, with the verification state passed as the flag.
    activity.setTabIcon(4, R.drawable.icon_badge, userVerificationData.isVerified());

    UserPreferences userPreferences = new UserPreferences(getActivity());
    boolean verified = userVerificationData.isVerified();
    // The state is stored as an int, 1 for verified and 0 otherwise; apply writes in the
    // background without blocking this callback.
    SharedPreferences.Editor editor = UserPreferences.getPreferences(userPreferences).edit();
    editor.putInt("shared-pref-const validated-jet-8", verified ? 1 : 0);
    editor.apply();
  }
}
