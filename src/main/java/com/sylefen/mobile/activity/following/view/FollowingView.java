/*
 * Combines the adapter's paging and user-row callbacks with a way to show error messages.
 */
package com.sylefen.mobile.activity.following.view;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.adapter.UserListAdapter2;

public interface FollowingView extends PagingAdapter.Pagination, UserListAdapter2.UserListDelegate {
    void showError(String message);
}
