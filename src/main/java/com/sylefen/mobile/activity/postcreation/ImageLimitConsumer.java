/*
 * Pushes true onto the controller's shownSubject for every item it receives;
 * LongPressNotifyConsumer pushes false onto the same subject.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ImageLimitConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets shownSubject to true.
   */
  @Override public void accept(Object listener) {
    controller.shownSubject.onNext(true);
  }

  ImageLimitConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
