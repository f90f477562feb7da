/*
 * Action that adds a like for the string captured at construction through the view of the
 * activity's controller.
 */
package com.sylefen.mobile.activity.like;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class RetryLikeListener implements GenericActionViewGroup.Action {
  private final LikeListActivity activity;
  private final String likesUrl;

  @Override
  public final void perform(Context context) {
    LikeListActivity likeListActivity = activity;
    String url = likesUrl;
    // Read on each call, so the controller the activity holds at that moment is the one used.
    LikeListController controller = likeListActivity.getController();
    controller.view.addLike(url);
  }

  RetryLikeListener(LikeListActivity activity, String str) {
    this.activity = activity;
    likesUrl = str;
  }
}
