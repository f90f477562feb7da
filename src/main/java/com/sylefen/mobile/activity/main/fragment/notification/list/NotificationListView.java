/*
 * Contract for the notification list view: page requests, activity-item callbacks and navigating
 * to a user by name.
 */
package com.sylefen.mobile.activity.main.fragment.notification.list;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.adapter.feed.ActivityViewHolder;

public interface NotificationListView
    extends PagingAdapter.Pagination, ActivityViewHolder.ActivityListener {

  void navigateTo(String userName);
}
