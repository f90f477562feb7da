/*
 * Pushes false onto the controller's expandedSubject once per received item; ImageProgressConsumer
 * is the counterpart that writes true to it.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class LongPressResetConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Any value, whatever the listener argument holds, sets expandedSubject to false.
   */
  @Override public void accept(Object listener) {
    controller.expandedSubject.onNext(false);
  }

  LongPressResetConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
