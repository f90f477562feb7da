/*
 * Forwards every error signal from the controller's event stream to the activity's onLoadError,
 * ignoring the value.
 */
package com.sylefen.mobile.activity.follower;

final class LoadErrorConsumer implements io.reactivex.functions.Consumer {

  private final FollowerListActivity activity;

  @Override
  public final void accept(Object value) throws Exception {
    activity.onLoadError();
  }

  LoadErrorConsumer(FollowerListActivity activity) {
    this.activity = activity;
  }
}
