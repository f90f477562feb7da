/*
 * Turns every item of the stream it subscribes to into a true on the controller's trueSubject, so
 * that subject counts events rather than carrying their data.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class EmptyContentErrorConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Whatever arrives, trueSubject receives true and the incoming value is ignored.
   */
  @Override public void accept(Object o) {
    controller.trueSubject.onNext(true);
  }

  EmptyContentErrorConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
