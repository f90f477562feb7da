/*
 * Ignores whatever value it receives and pushes the shared Signal onto the controller's
 * refreshRelay; NearbyVenuesLoader installs it as an error hook, so each failed search emits a
 * refresh.
 */
package com.sylefen.mobile.activity.searchlocation;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class SearchResultConsumer implements Consumer<Object> {

  private final SearchLocationController controller;

  SearchResultConsumer(final SearchLocationController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object value) {
    controller.refreshRelay.onNext(Signal.INSTANCE);
  }
}
