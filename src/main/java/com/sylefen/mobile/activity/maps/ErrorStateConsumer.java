/*
 * Ignores the value it receives and emits a Signal on the controller's error subject. The activity
 * answers that Signal by re-checking which view it shows.
 */
package com.sylefen.mobile.activity.maps;

import com.sylefen.mobile.event.Signal;

final class ErrorStateConsumer implements io.reactivex.functions.Consumer {

  private final MapsPreviewController controller;

  ErrorStateConsumer(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public void accept(Object it) {
    controller.errorSubject.onNext(Signal.INSTANCE);
  }
}
