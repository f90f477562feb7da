/*
 * Search screen that shows a feed of results under a search field in the action bar. The static
 * open methods start it with one intent extra that picks the mode: default entries, all countries,
 * or a hashtag. onCreateOptionsMenu styles the field for that mode and then calls handleIntent,
 * which sends the extra to a SearchController search or leaves the default list. The controller
 * owns the adapter and the feed list, and it calls back into resultsView, setResultPadding,
 * loadSearchEntries and hasAllCountriesExtra. Analytics reporting follows start and stop, and
 * autofocus follows resume and pause.
 */
package com.sylefen.mobile.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alvevo.lib.activity.search.CHHSearchActivityMaterial;
import com.alvevo.lib.autofocus.AutoFocusSupport;
import com.alvevo.lib.helper.PreCachingLayoutManager;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.alvevo.lib.util.StringUtil;
import com.alvevo.lib.util.TypefacePool;
import com.alvevo.lib.util.TypefaceQueryBuilder;
import com.sylefen.mobile.adapter.SearchAdapterMaterialNew;
import com.sylefen.mobile.entity.Entries;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter ties the base search activity to SearchController, which getController
 * returns.
 */
public final class SearchActivity extends CHHSearchActivityMaterial<SearchController> {

  /**
   * Created in onCreate, enabled in onResume, disabled in onPause and removed in onDestroy.
   */
  private AutoFocusSupport autoFocus;
  /**
   * Package-visible so SearchController can attach its adapter and the decoration below can apply.
   */
  RecyclerView resultsView;
  /**
   * Set by handleIntent from the extra-search extra; TitleTypefaceCallback reads it as the action
   * bar title.
   */
  String searchQuery;
  /**
   * Assigned in onCreateOptionsMenu, so it is null until the menu has been created.
   */
  ImageView closeButton;
  /**
   * Title of the hashtag last handled; onNewIntent compares against it to ignore the same hashtag
   * arriving again.
   */
  private String hashtagTitle;

  /**
   * All-countries mode: the passed entries fill the list in the controller's onPostCreate, and the
   * search field is locked and hidden.
   */
  public static void openAllCountries(Activity context, ArrayList<Entries> showedEntriesList) {
    final Intent intent = new Intent(context, SearchActivity.class);
    intent.putParcelableArrayListExtra("key_entry_to_all_countries", showedEntriesList);
    ActivityUtil.transitionRightToLeft(context, intent);
  }

  /**
   * The passed entries become the default results, which loadSearchEntries reads back from the
   * intent whenever the query is cleared.
   */
  public static void openSearch(Activity context, ArrayList<Entries> showedEntriesList) {
    final Intent intent = new Intent(context, SearchActivity.class);
    intent.putParcelableArrayListExtra("key_entry_to_search", showedEntriesList);
    ActivityUtil.transitionRightToLeft(context, intent);
  }

  /**
   * Opens a hashtag search sliding up from the bottom; handleIntent passes the entry to the
   * controller's searchHashtag.
   */
  public static void openHashtagSearch(Activity context, Entries hastags) {
    final Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra("key_entry_to_search_hashtag", hastags);
    ActivityUtil.transitionDownToUp(context, intent);
  }

  /**
   * Sets up the list, its spacing, autofocus, the empty placeholder and the action bar; no search
   * starts here.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    resultsView = getLvResultSearch();
    // Lets items scroll through the padding from setResultPadding instead of being clipped at its
    // edge.
    resultsView.setClipToPadding(false);
    resultsView.setLayoutManager(new PreCachingLayoutManager(this, LinearLayoutManager.VERTICAL,
        false));

    final int margin = getResources().getDimensionPixelSize(R.dimen.margin_xsmall);
    final float cardRadius =
        getResources().getDimension(R.dimen.cardview_radius);

    resultsView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        int viewType = parent.getAdapter().getItemViewType(position);
        // items of view type 5 get a bottom margin and a white rounded card
        switch (viewType) {
          case 5:
            outRect.bottom = margin;

            // Only CardView items can take the white background and the radius; other items of
            // this type get just the bottom margin.
            if (view instanceof CardView) {
              CardView card = (CardView) view;
              card.setCardBackgroundColor(Color.WHITE);
              card.setRadius(cardRadius);
            }
            break;
        }
      }
    });

    // Tagged with the class name; the same list is passed to removeFrom in onDestroy.
    autoFocus = AutoFocusSupport.addTo(resultsView)
        .tag(SearchActivity.class.getSimpleName())
        .create();

    inflateEmptyView(R.layout.view_group_placeholder_search_suggestion);

    final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.all_primary)));
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.show();
      // A title appears only when a query is already set; the typeface is handed to
      // TitleTypefaceCallback, which sets the styled title. Otherwise the title is hidden and the
      // bar holds only the search view.
      if (searchQuery != null) {
        final String typefaceName = getResources().getString(R.string.lato_semibold);
        final TypefacePool.Callback callback = new TitleTypefaceCallback(this, actionBar);
        TypefacePool.getTypeface2(this, TypefaceQueryBuilder.Companion.fromTtfName(typefaceName).build(),
            callback);
      } else {
        actionBar.setDisplayShowTitleEnabled(false);
      }
    }
  }

  /**
   * Acts only on a hashtag intent whose title differs from hashtagTitle, and only while the field
   * is shown; it then clears the field and runs handleIntent. The new intent goes straight to
   * handleIntent and is not stored with setIntent, so getIntent() still returns the launching
   * intent.
   */
  @Override protected void onNewIntent(Intent intent) {
    if (intent != null) {
      if (intent.hasExtra("key_entry_to_search_hashtag")) {
        Entries hastag = intent.getExtras().getParcelable("key_entry_to_search_hashtag");
        if (!hastag.getTitle().equals(hashtagTitle)) {
          if (searchTextView != null && searchTextView.isShown() && !searchTextView.getText()
              .equals("")) {
            clearSearchField();
            handleIntent(intent);
          }
        }
      }
    }
  }

  /**
   * Restores the default results from the key_entry_to_search extra. It empties the controller's
   * list, adds the wrapped entries and refreshes the adapter. Other launch modes leave the list as
   * it is. Called from the controller's onPostCreate, when the query text becomes empty, and from
   * resetSearch.
   */
  protected void loadSearchEntries() {

    if (getIntent() != null) {
      if (getIntent().hasExtra("key_entry_to_search")) {
        setResultPadding(getResources().getDimensionPixelSize(R.dimen.margin_medium));
        showFeedView();
        SearchController controller = getController();
        // If the controller no longer holds an activity, the list stays unchanged.
        if (controller.getActivity() != null) {
          controller.feedItems.clear();
          SearchActivity activity = controller.getActivity();
          SearchAdapterMaterialNew adapter = controller.adapter;
          // wraps the entries passed with the intent into feed items
          List entries = activity.getIntent() != null && activity.getIntent().hasExtra(
              "key_entry_to_search")
              ? adapter.wrapFeeds(
              activity.getIntent().getExtras().getParcelableArrayList("key_entry_to_search"))
              : new ArrayList<>();
          controller.feedItems.addAll(entries);
          controller.adapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * The controller uses this to choose the all-countries list, and onCreateOptionsMenu uses it to
   * lock the field.
   */
  boolean hasAllCountriesExtra() {
    return getIntent() != null && getIntent().hasExtra("key_entry_to_all_countries");
  }

  /**
   * Checks the extras in a fixed order: extra-search, country, hashtag, then all countries; the
   * first match wins. With none of them, the field takes focus for typing. Each search branch
   * clears focus so the field is not left focused once the search starts.
   */
  private void handleIntent(Intent intent) {
    if (intent != null && intent.hasExtra("extra-search")) {
      searchQuery = intent.getExtras().getString("extra-search");
      if (searchQuery != null) {
        showFeedView();
        getController().searchByQuery(searchQuery);
      }
      searchView.clearFocus();
    } else if (intent != null && intent.hasExtra("key_entry_to_search_country")) {
      Entries entries = intent.getExtras().getParcelable("key_entry_to_search_country");

      if (entries != null) {
        showFeedView();
        SearchController controller = getController();
        // EndpointSearchConsumer runs only while the controller still holds its activity.
        com.annimon.stream.Optional.ofNullable(controller.getActivity())
            .ifPresent(new EndpointSearchConsumer(controller, entries));
      }
      searchView.clearFocus();
    } else if (intent != null && intent.hasExtra("key_entry_to_search_hashtag")) {
      Entries hashtag = intent.getExtras().getParcelable("key_entry_to_search_hashtag");

      // Remembered so onNewIntent can skip a hashtag with the same title.
      hashtagTitle = hashtag.getTitle();

      if (hashtag != null) {
        showFeedView();
        getController().searchHashtag(hashtag);
      }

      searchView.clearFocus();
    } else if (intent != null && intent.hasExtra("key_entry_to_all_countries")) {
      // The list for this mode is filled by the controller's onPostCreate; here the search view is
      // only hidden.
      searchView.setVisibility(View.GONE);
    } else {
      showFeedView();
      searchView.requestFocus();
    }
  }

  /**
   * Uses the same padding on all four sides; because clipToPadding is off, items scroll into it.
   */
  void setResultPadding(int padding) {
    resultsView.setPaddingRelative(padding, padding, padding, padding);
  }

  @Override protected void onStart() {
    super.onStart();
    // Paired with reportActivityStop in onStop, so Google Analytics gets both the start and the
    // stop of this screen.
    com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
  }

  @Override protected void onResume() {
    super.onResume();
    // Autofocus runs only while the screen is in the foreground.
    autoFocus.enable();
    // Sends a view_screen event that names this screen on every resume, not only the first.
    J8Event event = new J8Event("view_screen");
    event.addAttribute("viewed_screen", "searchPosts_screen");
    J8Client.sendEvent(event);
  }

  @Override protected void onPause() {
    super.onPause();
    autoFocus.disable();
  }

  @Override protected void onStop() {
    super.onStop();
    com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
  }

  @Override protected void onDestroy() {
    // Detaches the autofocus helper before the base class destroys the activity.
    AutoFocusSupport.removeFrom(resultsView);
    super.onDestroy();
  }

  /**
   * An IllegalStateException from the base back handling is logged and swallowed. The back sound
   * plays only after a call that did not throw.
   */
  @Override public void onBackPressed() {
    try {
      super.onBackPressed();
      ContextUtil.playSoundEffect(this, R.raw.sound_back);
    } catch (IllegalStateException error) {
      timber.log.Timber.v(error);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The action bar up arrow behaves exactly like the back key.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * The search view's inner views are looked up here, and the launching intent is handled here
   * only after the base class returns true. Without that, no search or mode styling happens.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    boolean numCreated = super.onCreateOptionsMenu(menu);
    if (numCreated) {
      closeButton = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_close_btn);

      // Country and hashtag searches get an empty close icon and no CloseClickListener. Other
      // modes get the tinted cross icon, which is wired to reset the search.
      if ((getIntent() != null && getIntent().hasExtra("key_entry_to_search_country"))
          || (getIntent() != null && getIntent().hasExtra("key_entry_to_search_hashtag"))) {
        closeButton.setImageDrawable(null);
      } else {
        android.support.graphics.drawable.VectorDrawableCompat drawable =
            android.support.graphics.drawable.VectorDrawableCompat.create(getResources(), R.drawable.appaas_all_crossicon, null);
        closeButton.setImageDrawable(drawable);
        closeButton.setColorFilter(android.support.v4.content.ContextCompat.getColor(this, R.color.all_onPrimary),
            PorterDuff.Mode.SRC_IN);
        closeButton.setOnClickListener(new CloseClickListener(this));
      }

      searchTextView = (EditText) searchView.findViewById(com.talbedor.sdk.R.id.search_src_text);

      if (searchTextView != null) {
        // All-countries mode turns the field into a disabled title label and hides the close
        // button.
        if (hasAllCountriesExtra()) {
          searchTextView.setEnabled(false);
          searchTextView.setText(R.string.ft_title_actionbar_search_countries);
          searchTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
          searchTextView.setPadding(0, 0, 0, 0);
          searchTextView.setTextColor(getResources().getColor(R.color.all_onPrimary));
          closeButton.setVisibility(View.GONE);
        } else {
          searchTextView.setEnabled(true);
          searchTextView.setHintTextColor(getResources().getColor(R.color.text_hint));
          searchTextView.setHint(getString(R.string.hint_search_title_lib));
          closeButton.setVisibility(View.VISIBLE);
          if ((getIntent() != null && getIntent().hasExtra("key_entry_to_search_country"))
              || (getIntent() != null && getIntent().hasExtra("key_entry_to_search_hashtag"))
              || (getIntent() != null && getIntent().hasExtra("key_entry_to_search_hashtag"))) {
            searchTextView.setTextColor(getResources().getColor(R.color.all_onPrimary));
            searchTextView.setHintTextColor(getResources().getColor(R.color.text_hint));
          } else {
            searchTextView.setTextColor(getResources().getColor(R.color.all_onPrimary));
          }
        }
      }
      // Removes the magnifier icon from inside the search view.
      ImageView icSearch = (ImageView) searchView.findViewById(com.talbedor.sdk.R.id.search_mag_icon);
      if (icSearch != null) {
        icSearch.setImageDrawable(null);
      }

      // Starts the search for the launching intent once the field is styled for its mode.
      handleIntent(getIntent());
    }
    return numCreated;
  }

  /**
   * The exit slide plays on every finish, not only on back presses.
   */
  @Override public void finish() {
    super.finish();
    ActivityUtil.transitionLeftToRight(this);
  }

  /**
   * Re-enables the field and the view that showCountry disabled, empties the text, and hides the
   * keyboard using the field's window token.
   */
  public void clearSearchField() {
    if (searchTextView != null) {
      searchTextView.setEnabled(true);
      searchTextView.setText("");
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(searchTextView.getWindowToken(), 0);
    }
    if (searchView != null) {
      searchView.setEnabled(true);
    }
  }

  /**
   * Shows the country name for a code as locked text; clearSearchField undoes the lock.
   */
  public void showCountry(String countryCode) {
    searchTextView.setText(StringUtil.getCountryNameByCodeMaterial(countryCode));
    searchTextView.setEnabled(false);
    searchView.setEnabled(false);
  }
}
