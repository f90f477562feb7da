/*
 * Shows a venue's location on a map above a list of that venue's posts, driven by streams from
 * MapsPreviewController. start() packs one post's id, thumbnail, venue id, title and coordinates
 * into the intent. onCreate checks those extras, wires up the list and subscribes to the
 * controller's streams, and only then hands the intent to the controller, which splits it into
 * title, marker and post-request streams. Post lists arrive through updatePosts, which diffs them
 * into the adapter and picks a ViewFlipper child, and failures arrive through updateState. A local
 * broadcast can remove a deleted post.
 */
package com.sylefen.mobile.activity.maps;

import static com.trello.rxlifecycle2.android.ActivityEvent.DESTROY;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ActivityUtil;
import com.sylefen.mobile.adapter.PostAdapter;
import com.sylefen.mobile.adapter.diff.PostDiffCallback;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.maps.MapController;
import com.sylefen.mobile.model.Venue;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.google.android.gms.maps.model.LatLng;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import java.util.ArrayList;
import java.util.List;

public final class MapsPreviewActivity extends SylefenActivity<MapsPreviewController> {

  /**
   * MapsPreviewController reads the image, venue id, name and location keys as string literals, so
   * renaming a key here means changing it there too.
   */
  private static final String EXTRA_POST = "extra-post-id";
  private static final String EXTRA_POST_IMAGE = "extra-post-image";
  private static final String EXTRA_VENUE_ID = "extra-venue-id";
  private static final String EXTRA_VENUE_NAME = "extra-venue-name";
  private static final String EXTRA_VENUE_LOCATION = "extra-venue-location";

  /**
   * Action of the local broadcast that deleteReceiver listens for. The broadcast carries the
   * deleted post's id under EXTRA_POST.
   */
  public final static String ACTION_DELETE_POST = "action_delete_post";

  @BindView(R.id.appbar_layout) protected AppBarLayout appBarLayout;
  @BindView(R.id.collapsing_toolbar) protected CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.recyclerview) protected RecyclerView recyclerView;
  @BindView(R.id.error_view) protected GenericActionViewGroup errorView;
  @BindView(com.talbedor.sdk.R.id.toolbar) protected Toolbar toolbar;
  @BindView(R.id.view_flipper) protected ViewFlipper viewFlipper;
  @BindView(R.id.titleTextView) protected TextView titleView;
  @BindView(R.id.empty_view) protected GenericActionViewGroup emptyView;
  /**
   * Set by MapInitializer for each marker emission and read by MapReadyCallback when the marker
   * image arrives.
   */
  MapController mapLoader;
  /**
   * Written by LoadingFlagConsumer and passed to the paging adapter on every post update.
   */
  boolean loading;
  private AutoFocusSupport autoFocus;
  private PostAdapter adapter;
  /**
   * The same list instance is handed to the adapter in onCreate. updatePosts changes its contents
   * in place and never reassigns it.
   */
  private List<Post> posts;

  // Removes a deleted post from the shown list.
  private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent.getAction() != null) {
        if (intent.getAction().equals(ACTION_DELETE_POST)) {
          String id = intent.getStringExtra(EXTRA_POST);
          // Posts are removed from a copy while the original is iterated, so the loop never
          // changes the list it walks. The copy also matters because updatePosts clears this.posts
          // before refilling it from its argument.
          List<Post> newPosts = new ArrayList<>(posts);
          for (Post post : posts) {
            // Posts with a null id are never removed.
            if (post.getId() != null && post.getId().equals(id)) newPosts.remove(post);
          }
          updatePosts(newPosts);
        }
      }
    }
  };

  public static void start(Activity activity, Post post) {
    // The title falls back in this order: venue name, then the post's location text, then this
    // string resource. The chosen text is upper-cased, so a venue named "Old Mill" gives "OLD
    // MILL".
    String title = activity.getString(R.string.ft_title_actionbar_location);
    Intent intent = new Intent(activity, MapsPreviewActivity.class);
    intent.putExtra(EXTRA_POST, post.getId());
    intent.putExtra(EXTRA_POST_IMAGE, Post.getThumbnail(post));
    intent.putExtra(EXTRA_VENUE_ID, post.getVenueId());
    if (post.getVenue() != null && !TextUtils.isEmpty(post.getVenue().getName())) {
      title = post.getVenue().getName().toUpperCase();
    } else if(!TextUtils.isEmpty(post.getLocation())){
      title = post.getLocation().toUpperCase();
    }
    intent.putExtra(EXTRA_VENUE_NAME, title);
    LatLng location;
    // A post without a venue still sends coordinates (0, 0), so the location extra that onCreate
    // requires is always written.
    if (post.getVenue() == null) {
      location = new LatLng(0, 0);
    } else {
      Venue venue = post.getVenue();
      location = new LatLng(venue.getLat(), venue.getLng());
    }
    intent.putExtra(EXTRA_VENUE_LOCATION, location);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview_maps);
    ButterKnife.bind(this);
    // The receiver is registered before the extras check, so it exists even when the activity
    // finishes at once. onDestroy unregisters it.
    android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(deleteReceiver, new IntentFilter(ACTION_DELETE_POST));

    Bundle extras = getIntent().getExtras();
    // Any missing extra shows a generic error and closes the screen before the toolbar, list or
    // streams are set up.
    if (!extras.containsKey(EXTRA_POST) ||
        !extras.containsKey(EXTRA_VENUE_ID) ||
        !extras.containsKey(EXTRA_VENUE_NAME) ||
        !extras.containsKey(EXTRA_POST_IMAGE) ||
        !extras.containsKey(EXTRA_VENUE_LOCATION)) {
      SnackbarManager.showDefaultErrorMessage(this);
      finish();
      return;
    }

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setRecycleChildrenOnDetach(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new NoChangeItemAnimator());
    // This tagged auto-focus support is enabled in onResume and disabled in onPause.
    autoFocus = AutoFocusSupport.addTo(recyclerView).tag("MapsPreviewActivity").create();

    this.posts = new ArrayList<>();
    this.adapter = new PostAdapter(posts, getController().pagingView, true, true);
    this.recyclerView.setAdapter(adapter);

    // The error view's action calls reload(), which shows child 0 and resends the stored request.
    errorView.setAction(new RetryListener(this));
    // All five subscriptions observe on the main thread because they touch views, and all of them
    // end on DESTROY.
    getController().venueView.searchQuery()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(titleView::setText);
    // Each marker emission builds and loads a new map through MapInitializer.
    getController().venueView.previewItems()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(new MapInitializer(this));
    getController().venueView
        .posts()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(this::updatePosts);
    getController().venueView
        .isLoading()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(new LoadingFlagConsumer(this));
    // Failed post requests arrive here as a Signal and make updateState re-check what is shown.
    getController().postView
        .observeVenue()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(new RefreshConsumer(this));

    // This call must come after the subscriptions above. The controller's subjects are
    // PublishSubjects, which drop values sent before anyone subscribes, so an earlier call could
    // lose the title, the marker and the first post list.
    getController().pagingView.handleIntent(getIntent());
  }

  final void reload() {
    // Shows child 0 before asking the controller to resend the latest request held in its
    // venueRequestSubject.
    viewFlipper.setDisplayedChild(0);
    getController().pagingView.refresh();
  }

  /**
   * Runs for each failure Signal and picks the flipper child based on whether the adapter holds
   * any content.
   */
  final void updateState() throws Exception {
    if (adapter.isContentEmpty()) {
      // Each branch changes the app bar and the flipper only when that child isn't already shown,
      // so repeated failures don't redo the app bar changes.
      if (viewFlipper.getDisplayedChild() != 3) {
        appBarLayout.setExpanded(false, true);
        collapseAppBar();
        viewFlipper.setDisplayedChild(3);
      }
    } else {
      if (viewFlipper.getDisplayedChild() != 1) {
        expandAppBar();
        viewFlipper.setDisplayedChild(1);
      }
      PagingAdapter.onErrorRetryIfNonEmpty(adapter);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    autoFocus.enable();

    // A screen-view analytics event is sent on every resume, not only the first.
    J8Event screenViewEvent = new J8Event("view_screen");
    screenViewEvent.addAttribute("viewed_screen", "map_screen");
    J8Client.sendEvent(screenViewEvent);
  }

  @Override protected void onPause() {
    super.onPause();
    autoFocus.disable();
  }

  @Override protected void onDestroy() {
    // Undoes the receiver and auto-focus registrations made in onCreate.
    android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteReceiver);
    AutoFocusSupport.removeFrom(recyclerView);
    super.onDestroy();
  }

  @Override public void finish() {
    super.finish();
    // Runs after super.finish(), so the transition applies to this closing.
    ActivityUtil.transitionLeftToRight(this);
  }

  private void expandAppBar() {
    appBarLayout.setActivated(true);
    collapsingToolbar.setActivated(true);

    AppBarLayout.LayoutParams params =
        (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
    // SCROLL together with EXIT_UNTIL_COLLAPSED lets the collapsing toolbar scroll away with the
    // list until it reaches its collapsed height.
    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
        | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    // The params are set back on the view so the new flags take effect.
    collapsingToolbar.setLayoutParams(params);
  }

  private void collapseAppBar() {
    appBarLayout.setActivated(false);
    AppBarLayout.LayoutParams params =
        (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
    // No scroll flags: the toolbar stays fixed.
    params.setScrollFlags(0);
    collapsingToolbar.setLayoutParams(params);
    collapsingToolbar.setActivated(false);
  }

  private void updatePosts(List<Post> posts) {
    // The diff must be computed before this.posts is cleared, because the callback compares the
    // old contents held in that same list against the new list.
    android.support.v7.util.DiffUtil.DiffResult result =
        android.support.v7.util.DiffUtil.calculateDiff(new PostDiffCallback(this.posts, posts));

    this.posts.clear();
    this.posts.addAll(posts);
    result.dispatchUpdatesTo(adapter);
    // Passes the stored loading flag to the adapter after every update.
    PagingAdapter.onSuccessShowIfAllowed(adapter, loading);

    boolean isEmpty = this.posts.isEmpty();
    // An empty list shows child 2 and collapses the bar. A non-empty list shows child 1 and
    // expands the bar, but only when child 1 isn't already shown, so later updates leave the bar
    // alone.
    appBarLayout.setActivated(!isEmpty);
    if (isEmpty) {
      viewFlipper.setDisplayedChild(2);
      appBarLayout.setExpanded(false, true);
      collapseAppBar();
    } else if (viewFlipper.getDisplayedChild() != 1) {
      expandAppBar();
      viewFlipper.setDisplayedChild(1);
      appBarLayout.setExpanded(true, true);
    }
  }
}
