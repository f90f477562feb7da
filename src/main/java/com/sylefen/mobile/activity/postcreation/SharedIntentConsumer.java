package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

/**
 * Pushes true onto the controller's videoReadySubject once per received item and keeps no state
 * beyond the controller reference.
 */
final class SharedIntentConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets videoReadySubject to true.
   */
  @Override public void accept(Object listener) {
    controller.videoReadySubject.onNext(true);
  }

  SharedIntentConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
