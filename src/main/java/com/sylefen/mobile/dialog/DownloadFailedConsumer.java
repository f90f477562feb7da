/*
 * Ignores the error and shows the download-failed snackbar on the activity given when this
 * consumer was built.
 */
package com.sylefen.mobile.dialog;

import android.app.Activity;

import io.reactivex.functions.Consumer;

final class DownloadFailedConsumer implements Consumer<Throwable> {

  private final Activity activity;

  DownloadFailedConsumer(Activity activity) {
    this.activity = activity;
  }

  @Override public void accept(Throwable throwable) throws Exception {
    MenuOptionFragmentDialog.showDownloadFailed(activity);
  }
}
