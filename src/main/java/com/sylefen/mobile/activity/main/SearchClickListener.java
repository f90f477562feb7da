/*
 * Click handler for the discover tab's search field: it opens the search screen from the search
 * fragment's activity, passing the controller's tag entries, or an empty list when no controller
 * exists yet.
 */
package com.sylefen.mobile.activity.main;

import android.view.View;

import com.sylefen.mobile.activity.search.SearchActivity;

import java.util.ArrayList;

final class SearchClickListener implements View.OnClickListener {

    private final MainActivity activity;

    @Override
    public final void onClick(View view) {
        SearchActivity.openSearch(activity.searchFragment.getActivity(), activity.searchFragment.getController() != null ? activity.searchFragment.getController().tagEntries : new ArrayList());
    }

    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

}
