/*
 * Pushes true onto the controller's enabledSubject for every item it receives;
 * LongPressConfirmConsumer pushes false onto the same subject.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ImageTickConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets enabledSubject to true.
   */
  @Override public void accept(Object listener) {
    controller.enabledSubject.onNext(true);
  }

  ImageTickConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
