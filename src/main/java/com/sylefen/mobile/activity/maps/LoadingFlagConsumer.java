/*
 * Stores each Boolean it receives in the activity's loading flag, which updatePosts then passes to
 * the paging adapter.
 */
package com.sylefen.mobile.activity.maps;

final class LoadingFlagConsumer implements io.reactivex.functions.Consumer {

  private final MapsPreviewActivity activity;

  LoadingFlagConsumer(MapsPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object it) {
    activity.loading = ((Boolean) it).booleanValue();
  }
}
