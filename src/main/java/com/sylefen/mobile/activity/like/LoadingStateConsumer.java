/*
 * Copies each emitted value, cast to Boolean, into the activity's showOnSuccess field; any other
 * type throws ClassCastException.
 */
package com.sylefen.mobile.activity.like;

import io.reactivex.functions.Consumer;

final class LoadingStateConsumer implements Consumer {
  private final LikeListActivity activity;

  @Override
  public final void accept(Object obj) {
    activity.showOnSuccess = (Boolean) obj;
  }

  LoadingStateConsumer(LikeListActivity activity) {
    this.activity = activity;
  }
}
