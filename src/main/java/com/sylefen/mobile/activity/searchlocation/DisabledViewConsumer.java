/*
 * Shows the activity's disabled view whenever the observed stream emits, ignoring the emitted
 * value.
 */
package com.sylefen.mobile.activity.searchlocation;

final class DisabledViewConsumer implements io.reactivex.functions.Consumer {

  private final SearchLocationActivity activity;

  DisabledViewConsumer(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void accept(Object o) throws Exception {
    activity.showDisabledView();
  }
}
