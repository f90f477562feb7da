/*
 * Empty-state action for another user's follower list; performing it calls followProfileUser,
 * which toggles following that user and reloads the list.
 */
package com.sylefen.mobile.activity.follower;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class ReloadAction implements GenericActionViewGroup.Action {

  private final FollowerListActivity activity;

  ReloadAction(FollowerListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void perform(Context context) {
    activity.followProfileUser();
  }
}
