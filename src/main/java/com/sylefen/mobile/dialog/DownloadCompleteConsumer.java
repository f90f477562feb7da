/*
 * Ignores the download result and shows the download-completed snackbar on the activity given when
 * this consumer was built.
 */
package com.sylefen.mobile.dialog;

import android.app.Activity;

import io.reactivex.functions.Consumer;

final class DownloadCompleteConsumer implements Consumer<Object> {

  private final Activity activity;

  DownloadCompleteConsumer(Activity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object result) throws Exception {
    MenuOptionFragmentDialog.showDownloadCompleted(activity);
  }
}
