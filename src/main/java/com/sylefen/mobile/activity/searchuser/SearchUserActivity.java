/*
 * Shows a searchable, paged list of users and reacts to the controller's streams. It opens either
 * with no query, which shows the header and a toolbar search field, or with a fixed query, which
 * hides the header, uses the query as title and skips the menu. onCreate binds views, wires the
 * adapter to the controller, subscribes to result, click, paging and error streams until destroy,
 * and only then starts the first search. A ViewFlipper shows child 1 for the list, 2 for an empty
 * result and 3 for a failure with nothing loaded.
 */
package com.sylefen.mobile.activity.searchuser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.util.TypefaceQueryBuilder;
import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import com.sylefen.mobile.adapter.UserListAdapter2;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public final class SearchUserActivity extends SylefenActivity<SearchUserController> {

  /**
   * Extra keys are prefixed with the class name so they cannot clash with other extras in the same
   * Intent.
   */
  private static final String SHOW_HEADER_KEY = SearchUserActivity.class.getName() + "_Show_Header";

  private static final String QUERY_KEY = SearchUserActivity.class.getName() + "_Query_Key";

  /**
   * The query extra is added only when non-empty, so null and an empty string both read back as
   * null in onCreate and count as no query.
   */
  private static Intent createIntent(final Activity context, final String query, final boolean show) {
    final Intent intent = new Intent(context, SearchUserActivity.class);
    intent.putExtra(SHOW_HEADER_KEY, show);
    if (!TextUtils.isEmpty(query)) {
      intent.putExtra(QUERY_KEY, query);
    }
    return intent;
  }

  /**
   * Opens the screen with no query: the header is shown and, since hasQuery stays false, the
   * toolbar search menu is inflated.
   */
  public static void start(final Activity activity) {
    ActivityUtil.transitionDownToUp(activity, createIntent(activity, null, true));
  }

  /**
   * Opens the screen for a given query with the header hidden; a non-empty query becomes the title
   * and suppresses the search menu, while an empty one behaves like start apart from the hidden
   * header.
   */
  public static void startWithQuery(final Activity activity, final String query) {
    ActivityUtil.transitionDownToUp(activity, createIntent(activity, query, false));
  }

  @BindView(com.talbedor.sdk.R.id.toolbar)
  protected Toolbar toolbar;

  @BindView(R.id.headerTextView)
  protected View headerTextView;

  @BindView(R.id.titleTextView)
  protected TextView toolbarTitleView;

  @BindView(R.id.view_flipper)
  protected ViewFlipper viewFlipper;

  @BindView(R.id.swipe_refresh_layout)
  protected SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.recyclerview)
  protected RecyclerView recyclerView;

  @BindView(R.id.empty_view)
  protected GenericActionViewGroup emptyView;

  @BindView(R.id.error_view)
  protected GenericActionViewGroup errorView;

  @BindString(R.string.ft_title_actionbar_invite)
  protected String defaultTitle;

  @BindString(R.string.empty_title_invite)
  protected String emptyTitle;

  @BindString(R.string.empty_desc_invite)
  protected String emptyDescription;

  /**
   * True when a non-empty query came in the Intent; it selects the title and stops
   * onCreateOptionsMenu from adding the search field.
   */
  private boolean hasQuery;
  private boolean showHeader;
  /**
   * Backing list shared with the adapter; each result replaces its contents instead of appending,
   * because the controller already emits the accumulated list of all loaded pages.
   */
  private List<User> users;
  /**
   * Latest paging flag from observeLoading, written by HasNextPageConsumer and passed to the
   * adapter after each result.
   */
  boolean hasNextPage;
  private UserController userController;
  /**
   * Package-visible so RefreshListener can reach it.
   */
  UserListAdapter2 adapter;

  private final PostController postController = new PostController(getLifecycle());

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_user);
    // Binding must follow setContentView, which creates the views it looks up, and precede every
    // use of the bound fields and strings below.
    ButterKnife.bind(this);

    userController = new UserController(this, getLifecycle());
    final User currentUser = userController.getCurrentUser();

    final String query = getIntent().getStringExtra(QUERY_KEY);

    // A missing extra reads as false, so the header stays hidden unless start was used.
    showHeader = getIntent().getBooleanExtra(SHOW_HEADER_KEY, false);
    hasQuery = !TextUtils.isEmpty(query);

    headerTextView.setVisibility(showHeader ? View.VISIBLE : View.GONE);

    users = new ArrayList<>();

    // The controller's searchActions role is passed as both listener arguments, so adapter
    // callbacks go to the controller.
    adapter = new UserListAdapter2(getController().searchActions, currentUser, users, getController().searchActions);

    swipeRefreshLayout.setColorSchemeResources(R.color.all_accent);
    swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

    // Retry reruns the search with the query from the Intent, which is null when none was given.
    errorView.setAction(new ErrorRetryAction(this, query));
    emptyView.setHeaderAndMessage(emptyTitle, emptyDescription);

    // Uses the query as the toolbar title when present, otherwise the bound default title.
    final String title = hasQuery ? query : defaultTitle;

    setSupportActionBar(toolbar);
    toolbarTitleView.setText(title);

    //noinspection ConstantConditions
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setRecycleChildrenOnDetach(true);

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new NoChangeItemAnimator());
    recyclerView.setAdapter(adapter);

    // Each emission is the full list for the current query across all loaded pages, so the list is
    // cleared and refilled before the adapter is notified.
    getController().resultStreams.observeUsers()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(result -> {
          stopRefreshing();
          users.clear();
          users.addAll(result);
          adapter.notifyDataSetChanged();
          // Hands the most recent paging flag to the adapter along with the success update.
          PagingAdapter.onSuccessShowIfAllowed(adapter, hasNextPage);
          // An empty result shows child 2; anything else shows child 1, the list.
          if (users.isEmpty()) {
            viewFlipper.setDisplayedChild(2);
          } else {
            if (viewFlipper.getDisplayedChild() != 1) {
              //Show child 1 only if you are not showing it already
              viewFlipper.setDisplayedChild(1);
            }
          }
        });

    getController().resultStreams.observeUserClick()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(user -> SecondUserProfileActivity.start(this, user));

    // Follow taps run a ToggleFollowAction for that user with this activity's userController and
    // the inherited settings object.
    getController().resultStreams.observeUserUpdate()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(user -> new ToggleFollowAction(this, user, userController, settings).run());

    // Paging flags update hasNextPage, which the results subscriber reads.
    getController().resultStreams.observeLoading()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new HasNextPageConsumer(this));

    getController().errorStreams.fetchUsers()
        .observeOn(AndroidSchedulers.mainThread())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new ErrorConsumer(this));

    // Runs only after every subscription above exists, so the subjects already have subscribers
    // when results arrive; both branches request page 1, with empty search text when there is no
    // query.
    if (TextUtils.isEmpty(query)) {
      getController().searchActions.showEmptyState();
    } else {
      getController().searchActions.showMessage(query);
    }
  }

  /**
   * Stops the refresh spinner, then shows child 3 if nothing has been loaded yet; with content
   * already on screen it keeps the list and passes the error to the adapter through
   * onErrorRetryIfNonEmpty.
   */
  void onSearchError() throws Exception {
    stopRefreshing();
    if (adapter.isContentEmpty()) {
      viewFlipper.setDisplayedChild(3);
    } else {
      viewFlipper.setDisplayedChild(1);
      PagingAdapter.onErrorRetryIfNonEmpty(adapter);
    }
  }

  /**
   * Plays the up-to-down exit transition, the reverse of the down-to-up transition used by start
   * and startWithQuery.
   */
  @Override public void finish() {
    super.finish();
    ActivityUtil.transitionUpToDown(this);
  }

  /**
   * Every resume records a screen view in analytics and sends a view_screen event.
   */
  @Override protected void onResume() {
    super.onResume();
    final J8Event event = new J8Event("view_screen");
    settings.getAnalytics().trackScreen("Add Users Screen");
    J8Client.sendEvent(event);
  }

  /**
   * The search field is added only when the screen was opened without a query; returning true
   * shows the menu in both cases.
   */
  @Override public boolean onCreateOptionsMenu(final Menu menu) {
    if (!hasQuery) {
      final MenuInflater menuInflater = getMenuInflater();
      menuInflater.inflate(R.menu.menu_contact_lib, menu);

      final MenuItem searchItem = menu.findItem(R.id.action_search);
      final SearchView searchView = (SearchView) searchItem.getActionView();
      // The controller runs the search on submit and returns false on close, which keeps the
      // SearchView's default close handling.
      searchView.setOnQueryTextListener(getController());
      searchView.setOnCloseListener(getController());
      // Removes the SearchView's width cap so it can take the full toolbar width.
      searchView.setMaxWidth(Integer.MAX_VALUE);

      // Each inner SearchView part is looked up by id and null-checked, so a part that is not
      // found is simply left unstyled.
      final EditText searchText = (EditText) searchView.findViewById(com.talbedor.sdk.R.id.search_src_text);
      if (searchText != null) {
        searchText.setHintTextColor(getResources().getColor(R.color.text_hint));
        searchText.setHint(getString(R.string.hint_search_title_lib));
        searchText.setTextColor(getResources().getColor(R.color.all_onPrimary));
        final String fontName = getString(R.string.lato_semibold);
        // The font loads asynchronously; the callback sets it on the search text when TypefacePool
        // delivers it.
        final TypefaceQueryBuilder builder = TypefaceQueryBuilder.Companion.fromTtfName(fontName);
        final String query = builder.build();
        final TypefacePool.Callback callback = EditTextTypefaceCallback.forEditText(searchText);
        TypefacePool.getTypeface2(this, query, callback);
      }

      final ImageView searchTextView = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_button);
      if (searchTextView != null) {
        final Resources res = getResources();
        final Drawable img = VectorDrawableCompat.create(res, R.drawable.appaas_finduser_searchicon, null);
        searchTextView.setImageDrawable(img);
      }

      final ImageView buttonGo = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_go_btn);
      if (buttonGo != null) {
        final Resources res = getResources();
        buttonGo.setVisibility(View.VISIBLE);
        final Drawable img = VectorDrawableCompat.create(res, R.drawable.appaas_all_crossicon, null);
        buttonGo.setImageDrawable(img);
      }

      final ImageView cancelView = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_close_btn);
      if (cancelView != null) {
        final Resources res = getResources();
        final Drawable img = VectorDrawableCompat.create(res, R.drawable.appaas_all_crossicon, null);
        cancelView.setImageDrawable(img);
        cancelView.setColorFilter(ContextCompat.getColor(this, R.color.all_onPrimary), PorterDuff.Mode.SRC_IN);
      }

      final View plate = searchView.findViewById(com.talbedor.sdk.R.id.search_plate);
      if (plate != null) {
        plate.setBackgroundResource(android.R.color.transparent);
      }
    }
    return true;
  }

  /**
   * Plays the release sound and stops the spinner only when a refresh is in progress; both the
   * result and the error paths call this.
   */
  private void stopRefreshing() {
    if (swipeRefreshLayout.isRefreshing()) {
      ContextUtil.playSoundEffect(this, R.raw.sound_release);
      swipeRefreshLayout.setRefreshing(false);
    }
  }

}
