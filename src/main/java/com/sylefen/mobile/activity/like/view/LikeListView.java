/*
 * Combines paging and user-list delegate callbacks with adding or removing a like by string key.
 */
package com.sylefen.mobile.activity.like.view;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.adapter.UserListAdapter2;

public interface LikeListView extends PagingAdapter.Pagination, UserListAdapter2.UserListDelegate {
  void addLike(String str);

  void removeLike(String str);
}
