/*
 * A search screen's view contract: search-field query and close events, paging and user-list
 * callbacks, plus showing an empty state or a message.
 */
package com.sylefen.mobile.activity.searchuser.view;

import android.support.v7.widget.SearchView;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.adapter.UserListAdapter2;

public interface UserSearchView extends SearchView.OnCloseListener, SearchView.OnQueryTextListener
    , PagingAdapter.Pagination, UserListAdapter2.UserListDelegate {

  void showEmptyState();

  void showMessage(String message);
}
