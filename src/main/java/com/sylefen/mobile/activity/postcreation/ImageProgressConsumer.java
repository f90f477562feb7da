/*
 * Pushes true onto the controller's expandedSubject for every item it receives;
 * LongPressResetConsumer pushes false onto the same subject.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ImageProgressConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets expandedSubject to true.
   */
  @Override public void accept(Object listener) {
    controller.expandedSubject.onNext(true);
  }

  ImageProgressConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
