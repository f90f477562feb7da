/*
 * Shows the activity's error view whenever the observed stream emits, ignoring the emitted value.
 */
package com.sylefen.mobile.activity.searchlocation;

final class ErrorViewConsumer implements io.reactivex.functions.Consumer {

  private final SearchLocationActivity activity;

  ErrorViewConsumer(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void accept(Object o) throws Exception {
    activity.showErrorView();
  }
}
