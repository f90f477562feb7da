/*
 * Calls DetailActivity.showLoading for each initial-error signal, which disables swiping and shows
 * flipper child 2.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.functions.Consumer;

final class ShowLoadingConsumer implements Consumer {
  private final DetailActivity activity;

  public final void accept(Object input) throws Exception {
    this.activity.showLoading();
  }

  ShowLoadingConsumer(DetailActivity activity) {
    this.activity = activity;
  }
}
