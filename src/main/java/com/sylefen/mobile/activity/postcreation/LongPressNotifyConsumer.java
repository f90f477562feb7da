/*
 * Pushes false onto the controller's shownSubject once per received item; ImageLimitConsumer is
 * the counterpart that writes true to it.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class LongPressNotifyConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets shownSubject to false.
   */
  @Override public void accept(Object listener) {
    controller.shownSubject.onNext(false);
  }

  LongPressNotifyConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
