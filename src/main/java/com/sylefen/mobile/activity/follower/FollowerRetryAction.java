/*
 * Error-view action that asks the controller to reload the given user's followers from page 1, the
 * same request onCreate issues.
 */
package com.sylefen.mobile.activity.follower;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class FollowerRetryAction implements GenericActionViewGroup.Action {

  private final FollowerListActivity activity;
  private final String userId;

  @Override
  public final void perform(Context context) {
    activity.getController().userStreams.onUserSelected(userId);
  }

  FollowerRetryAction(FollowerListActivity activity, String userId) {
    this.activity = activity;
    this.userId = userId;
  }
}
