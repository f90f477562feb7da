/*
 * Joins the paging and user-list delegate callbacks with one more callback for picking a user by
 * id.
 */
package com.sylefen.mobile.activity.follower.view;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.adapter.UserListAdapter2;

public interface FollowerView extends PagingAdapter.Pagination, UserListAdapter2.UserListDelegate {
    void onUserSelected(String userId);
}
