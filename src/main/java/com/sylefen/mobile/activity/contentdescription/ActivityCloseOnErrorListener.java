/*
 * Error-view action for the description screen: it sets RESULT_CANCELED with no data intent and
 * finishes the activity it was built with, so the caller gets no selection.
 */
package com.sylefen.mobile.activity.contentdescription;

import android.app.Activity;
import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class ActivityCloseOnErrorListener implements GenericActionViewGroup.Action {

  private final ContentDescriptionActivity activity;

  ActivityCloseOnErrorListener(ContentDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void perform(Context context) {
    activity.setResult(Activity.RESULT_CANCELED);
    activity.finish();
  }
}
