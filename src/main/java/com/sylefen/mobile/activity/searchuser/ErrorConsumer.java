package com.sylefen.mobile.activity.searchuser;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<SingletonHolder2> {

  private final SearchUserActivity activity;

  ErrorConsumer(final SearchUserActivity activity) {
    this.activity = activity;
  }

  /**
   * The payload is ignored; onSearchError chooses between the inline and full-screen error.
   */
  @Override public void accept(final SingletonHolder2 unit2) throws Exception {
    activity.onSearchError();
  }
}
