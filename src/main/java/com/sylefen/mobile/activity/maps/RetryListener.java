/*
 * Makes the error view's action reload the screen. The activity shows its first flipper child and
 * resends the stored venue request.
 */
package com.sylefen.mobile.activity.maps;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class RetryListener implements GenericActionViewGroup.Action {

  private final MapsPreviewActivity activity;

  RetryListener(MapsPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void perform(Context context) {
    activity.reload();
  }
}
