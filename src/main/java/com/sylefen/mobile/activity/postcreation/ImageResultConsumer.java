/*
 * Bridges any stream onto the controller's releaseSubject, one Signal per received item; the
 * constructor only stores the controller, so nothing is pushed until accept runs.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class ImageResultConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * The input is ignored. releaseSubject receives the shared Signal instance, so
   * subscribers learn only that a release happened.
   */
  @Override public void accept(Object o) {
    controller.releaseSubject.onNext(Signal.INSTANCE);
  }

  ImageResultConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
