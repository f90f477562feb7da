/*
 * Each value from the controller's error stream makes the activity re-check which view it shows.
 */
package com.sylefen.mobile.activity.maps;

final class RefreshConsumer implements io.reactivex.functions.Consumer {

  private final MapsPreviewActivity activity;

  RefreshConsumer(MapsPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object it) throws Exception {
    activity.updateState();
  }
}
