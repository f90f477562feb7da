/*
 * Turns each error Signal from the controller into a call to the activity's onSearchError; the
 * signal itself carries no data.
 */
package com.sylefen.mobile.activity.searchuser;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Signal> {

  private final SearchUserActivity activity;

  ErrorConsumer(final SearchUserActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(final Signal signal) throws Exception {
    activity.onSearchError();
  }
}
