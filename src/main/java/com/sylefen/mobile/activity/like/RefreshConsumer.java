/*
 * On any emitted value, tells the activity to show its loading state; the value itself is ignored.
 */
package com.sylefen.mobile.activity.like;

import io.reactivex.functions.Consumer;

final class RefreshConsumer implements Consumer {
  private final LikeListActivity activity;

  RefreshConsumer(LikeListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) throws Exception {
    activity.showLoading();
  }
}
