/*
 * Pushes false onto the controller's enabledSubject once per received item; ImageTickConsumer is
 * the counterpart that writes true to it.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class LongPressConfirmConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets enabledSubject to false.
   */
  @Override public void accept(Object listener) {
    controller.enabledSubject.onNext(false);
  }

  LongPressConfirmConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
