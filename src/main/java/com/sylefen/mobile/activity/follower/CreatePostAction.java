/*
 * Empty-state action used on the viewer's own follower list; performing it opens post creation.
 */
package com.sylefen.mobile.activity.follower;

import android.content.Context;

import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import com.sylefen.mobile.view.GenericActionViewGroup;

final class CreatePostAction implements GenericActionViewGroup.Action {

  private final FollowerListActivity activity;

  @Override
  public final void perform(Context context) {
    // The context argument is ignored; the launch always goes through the held activity.
    PostCreationActivity.launch(activity);
  }

  CreatePostAction(FollowerListActivity activity) {
    this.activity = activity;
  }
}
