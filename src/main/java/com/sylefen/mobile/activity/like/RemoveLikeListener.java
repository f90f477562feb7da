/*
 * Action that removes the like for the key captured at construction through the view of the
 * activity's controller.
 */
package com.sylefen.mobile.activity.like;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class RemoveLikeListener implements GenericActionViewGroup.Action {
  private final LikeListActivity activity;
  private final String postKey;

  @Override
  public final void perform(Context context) {
    LikeListActivity likeListActivity = activity;
    String str = postKey;
    // Read on each call, so the controller the activity holds at that moment is the one used.
    LikeListController controller = likeListActivity.getController();
    controller.view.removeLike(str);
  }

  RemoveLikeListener(LikeListActivity activity, String str) {
    this.activity = activity;
    postKey = str;
  }
}
