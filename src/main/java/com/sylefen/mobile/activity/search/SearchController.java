/*
 * Drives the search screen. It owns the feed list and the adapter, starts keyword, world, and
 * hashtag searches against ApiClient, and answers query-text, tag, country, see-all, profile and
 * follow callbacks. A search stores its request in pendingRequest and fetches page 1.
 * PagingCallback later reads pendingRequest for further pages, and clearing it on close or on
 * empty text stops paging. Each fetch disposes requestDisposable first, so only the newest request
 * delivers. Delete broadcasts registered in onPostCreate edit the list until onDestroy unregisters
 * them.
 */
package com.sylefen.mobile.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.SearchView;

import com.alvevo.lib.activity.search.CHHSearchActivityControllerMaterial;
import com.alvevo.lib.entity.FeedImpl;
import com.alvevo.lib.entity.FeedWrapper;
import com.alvevo.lib.entity.UserImpl;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.StringUtil;
import com.alvevo.lib.view.modelview.FollowViewGroup;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.action.DiscoverPostAction;
import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.activity.searchuser.SearchUserActivity;
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity;
import com.sylefen.mobile.adapter.PostAdapter;
import com.sylefen.mobile.adapter.SearchAdapterMaterialNew;
import com.sylefen.mobile.adapter.feed.DiscoveryCountryViewHolder;
import com.sylefen.mobile.adapter.feed.SearchHeaderViewHolder;
import com.sylefen.mobile.adapter.feed.TagViewHolder;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.entity.Entries;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.model.user.UserController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;
import com.sylefen.mobile.rest.app.respone.Discovery;
import com.sylefen.mobile.rest.app.respone.ResponseSearch;
import com.jet8coin.mobile.R;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.ArrayList;
import java.util.List;

public class SearchController extends CHHSearchActivityControllerMaterial<SearchActivity>
    implements SearchView.OnQueryTextListener, FollowViewGroup.FollowViewGroupListener,
    DiscoveryCountryViewHolder.OnCountryClickListener, SearchHeaderViewHolder.OnSeeAllListener,
    TagViewHolder.OnTagListener {
  /**
   * Passed to ToggleFollowAction when the user follows someone.
   */
  private final Environment2 appComponent;
  final PostController postController;
  final UserController userController;
  /**
   * The list the adapter renders. It is cleared and refilled in place, so every change must be
   * followed by notifyDataSetChanged.
   */
  final List<FeedWrapper> feedItems;
  private final ApiClient apiClient;
  /**
   * The last search started, a KeywordQuery or a SearchQuery, or null when none is active.
   * PagingCallback reuses it for later pages, and onSeeAllClick casts it to KeywordQuery.
   */
  SearchRequest pendingRequest;
  /**
   * Created in onPostCreate, so resetResults and the fetch error paths need onPostCreate to have
   * run.
   */
  SearchAdapterMaterialNew adapter;
  /**
   * Sent as the hashtag argument on keyword pages after the first; page 1 always sends null
   * instead.
   */
  String lastHashtag;

  /**
   * Both controllers are bound to the activity lifecycle. feedItems starts empty and is later
   * shared with the adapter.
   */
  public SearchController(SearchActivity activity) {
    super(activity);
    appComponent = Environment2.requireEnvironment();
    postController = new PostController(activity.getLifecycle());
    userController = new UserController(activity, activity.getLifecycle());
    apiClient = Environment2.requireEnvironment().getApiClient();
    feedItems = new ArrayList<>();
  }

  /**
   * Registers the delete receiver, builds the adapter with this controller as every listener, and
   * fills the first list. It loads the all-countries entries when that extra is present, then
   * calls loadSearchEntries for the key_entry_to_search extra.
   */
  @Override protected void onPostCreate() {
    super.onPostCreate();

    Context ctx = getContext();
    if (ctx != null) {
      // One receiver is registered under two filters; onReceive tells the actions apart, and the
      // single unregisterReceiver in onDestroy removes both.
      android.support.v4.content.LocalBroadcastManager.getInstance(ctx).registerReceiver(deleteReceiver,
          new IntentFilter("action_delete_post"));
      android.support.v4.content.LocalBroadcastManager.getInstance(ctx).registerReceiver(deleteReceiver,
          new IntentFilter("action_delete_post_failed"));
    }

    final SearchActivity activity = getActivity();
    if(activity!=null){
      adapter = new SearchAdapterMaterialNew(feedItems, new PagingCallback(this),
          ((SylefenApplication) activity.getApplicationContext()).getCurrentUser(), this, this, this,
          this);
      activity.resultsView.setAdapter(adapter);
      if (activity.hasAllCountriesExtra()) {
        activity.setResultPadding(
            activity.getResources().getDimensionPixelSize(R.dimen.margin_xmedium));
        activity.showFeedView();
        SearchController controller = activity.getController();
        if (controller.getActivity() != null) {
          controller.feedItems.clear();
          SearchActivity controllerActivity = controller.getActivity();
          SearchAdapterMaterialNew controllerAdapter = controller.adapter;
          // wraps the country entries passed with the intent into feed items
          List entries = controllerActivity.hasAllCountriesExtra()
              ? controllerAdapter.wrapFeeds(controllerActivity.getIntent().getExtras()
              .getParcelableArrayList("key_entry_to_all_countries"))
              : new ArrayList<>();
          controller.feedItems.addAll(entries);
          controller.adapter.notifyDataSetChanged();
        }
      }

      // Runs after the all-countries fill and changes the list only for the key_entry_to_search
      // extra.
      activity.loadSearchEntries();
    }
  }

  @Override protected void onDestroy() {
    Context ctx = getContext();
    if (ctx != null) {
      android.support.v4.content.LocalBroadcastManager.getInstance(ctx).unregisterReceiver(deleteReceiver);
    }
    // Stops any in-flight search so its result is not delivered after teardown.
    requestDisposable.dispose();
    super.onDestroy();
  }

  /**
   * Hands the query to CountrySearchConsumer, which resets the results and fetches keyword page 1;
   * nothing happens without an activity.
   */
  public final void searchByQuery(String query) {
    //get result search by query
    com.annimon.stream.Optional.ofNullable(getActivity()).ifPresent(new CountrySearchConsumer(this, query));
  }

  /**
   * Delegates to TitleSearchConsumer with the entry; nothing happens once the activity is gone.
   */
  public final void searchHashtag(Entries hashtag) {
    //get result search hashtag
    final SearchActivity activity = getActivity();

    com.annimon.stream.Optional.ofNullable(activity).ifPresent(new TitleSearchConsumer(this, hashtag));
  }

  /**
   * Resets paging state to 0, empties the list and refreshes the adapter.
   */
  final void resetResults() {
    adapter.pagingState(0);

    if (feedItems != null) {
      feedItems.clear();
    }

    adapter.notifyDataSetChanged();
  }

  /**
   * Fetches one page of the world search for a SearchQuery, which holds the text and a country
   * code. The previous request is disposed first, so an older, slower response cannot land after a
   * newer one. Responses reach SearchResponseConsumer on the main thread, and the subscription
   * ends at the activity's DESTROY event.
   */
  final void fetchWorldPage(SearchQuery req, int page) {
    requestDisposable.dispose();
    requestDisposable = apiClient.searchWorld(req.query, req.countryCode, page)
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new SearchResponseConsumer(this), throwable -> {
          // On failure with an activity present, the adapter goes to
          // PostAdapter.onErrorRetryIfNonEmpty, the empty view is shown and AppRestErrorHandler
          // reports the error.
          SearchActivity activity = getActivity();
          if (activity != null) {
            PostAdapter.onErrorRetryIfNonEmpty(adapter);
            getActivity().showEmptyView();
            AppRestErrorHandler.showErrorMessage(throwable, activity);
          }
        });
  }

  /**
   * Same flow as fetchWorldPage but for a KeywordQuery, with results going to
   * PagingSearchResponseConsumer. For example, a new search asks for page 1 with a null hashtag,
   * while a later page 2 from PagingCallback sends whatever lastHashtag holds at that moment.
   */
  final void fetchSearchPage(KeywordQuery req, int page) {
    requestDisposable.dispose();
    String nextHashtag = page == 1 ? null : lastHashtag;
    requestDisposable =
        apiClient.search(req.tag, nextHashtag, page)
            .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new PagingSearchResponseConsumer(this), throwable -> {
              SearchActivity activity = getActivity();
              if (activity != null) {
                PostAdapter.onErrorRetryIfNonEmpty(adapter);
                getActivity().showEmptyView();
                AppRestErrorHandler.showErrorMessage(throwable, activity);
              }
            });
  }

  /**
   * Submitted text goes to SearchQueryConsumer when an activity exists. Returning false also lets
   * the SearchView run its default submit handling.
   */
  @Override public boolean onQueryTextSubmit(String query) {
    //search on query submit
    com.annimon.stream.Optional.ofNullable(getActivity()).ifPresent(new SearchQueryConsumer(this, query));
    return false;
  }

  /**
   * Only an empty text acts: it restores the default entries and drops the pending request so
   * paging stops. Any other text waits for submit.
   */
  @Override public boolean onQueryTextChange(String newText) {
    if (newText.isEmpty()) {
      //when search query field text is empty show the default search entries
      com.annimon.stream.Optional.ofNullable(getActivity()).ifPresent(SearchActivity::loadSearchEntries);
      pendingRequest = null;
    }
    return false;
  }

  /**
   * On a successful delete, it removes the first item whose feed id equals extra-post-id. Breaking
   * right after the remove keeps the for-each iterator from throwing
   * ConcurrentModificationException. The list is refreshed and the success snackbar is shown even
   * when no item matched.
   */
  private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      switch (action) {
        case "action_delete_post":
          String id = intent.getStringExtra("extra-post-id");
          for (FeedWrapper feedWrapper : feedItems) {
            if (feedWrapper.getFeed().getIdImpl().equals(id)) {
              feedItems.remove(feedWrapper);
              break;
            }
          }
          adapter.notifyDataSetChanged();
          SnackbarManager.showDeletePostSuccessMessage(getActivity());
          break;
        case "action_delete_post_failed":
          SnackbarManager.showDeletePostFailedMessage(getActivity());
          break;
        default:
          break;
      }
    }
  };

  /**
   * Marker type for pendingRequest, implemented by KeywordQuery and SearchQuery.
   */
  interface SearchRequest {
  }

  /**
   * A null response is dropped. Otherwise SearchResultConsumer gets the response and the override
   * flag, but only when an activity exists.
   */
  final void publishResults(ResponseSearch search, boolean shouldOverride) {
    if (search != null) {
      com.annimon.stream.Optional.ofNullable(getActivity()).ifPresent(new SearchResultConsumer(this, search, shouldOverride));
    }
  }

  /**
   * Only the app's User type opens a profile; other UserImpl instances are ignored.
   */
  @Override public void onProfile(UserImpl user) {
    SearchActivity activity = getActivity();
    if (activity != null && user instanceof User) {
      SecondUserProfileActivity.start(getActivity(), (User) user);
    }
  }

  /**
   * Like onProfile, this acts only for a User with an activity present, and it toggles the follow
   * state through ToggleFollowAction.
   */
  @Override public void onFollow(UserImpl user) {
    SearchActivity activity = getActivity();
    if (activity != null && user instanceof User) {
      new ToggleFollowAction(activity, (User) user, userController, appComponent).run();
    }
  }

  /**
   * Starts as EmptyDisposable, so the dispose calls before the first fetch and in onDestroy need
   * no null check.
   */
  private Disposable requestDisposable = EmptyDisposable.INSTANCE;

  /**
   * Keyword request; tag is the text sent to ApiClient.search and passed on to user search by
   * onSeeAllClick.
   */
  static final class KeywordQuery implements SearchRequest {
    final String tag;

    KeywordQuery(String tag) {
      this.tag = tag;
    }
  }

  /**
   * World request holding the search text and the country code, as used by fetchWorldPage.
   */
  static final class SearchQuery implements SearchRequest {
    final String query;
    final String countryCode;

    SearchQuery(String query, String countryCode) {
      this.query = query;
      this.countryCode = countryCode;
    }
  }

  /**
   * Wraps the tag's id in an Entries and runs a hashtag search with it.
   */
  @Override public final void onTagClick(FeedImpl hashtag) {
    Entries entry = new Entries(hashtag.getIdImpl());
    searchHashtag(entry);
  }

  /**
   * Expects pendingRequest to hold a KeywordQuery: a SearchQuery fails the cast, and null fails on
   * req.tag.
   */
  @Override public final void onSeeAllClick() {
    KeywordQuery req = (KeywordQuery) pendingRequest;
    SearchUserActivity.startWithQuery(getActivity(), req.tag);
  }

  /**
   * Treats the item id as a country code, turns it into a name, and runs DiscoverPostAction with
   * that name and the item's URL.
   */
  @Override public final void onCountryClick(Discovery.GenericItem item) {
    String countryName = StringUtil.getCountryNameByCode(item.getId());
    new DiscoverPostAction(getActivity(), countryName, item.getUrl()).run();
  }

  /**
   * Restores the default entries first, then empties and unlocks the field; CloseClickListener
   * calls it.
   */
  static final void resetSearch(SearchActivity activity) {
    activity.loadSearchEntries();
    activity.clearSearchField();
  }
}
