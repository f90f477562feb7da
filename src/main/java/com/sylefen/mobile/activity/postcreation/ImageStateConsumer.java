/*
 * Bridges any stream onto the controller's sharePendingSubject, one Signal per received item;
 * nothing is pushed before the first accept call.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class ImageStateConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * The input is ignored, and sharePendingSubject always receives the same shared Signal
   * instance.
   */
  @Override public void accept(Object o) {
    controller.sharePendingSubject.onNext(Signal.INSTANCE);
  }

  ImageStateConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
