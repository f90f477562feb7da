package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ActivateConsumer implements Consumer {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets activeSubject to true.
   */
  @Override public void accept(Object listener) {
    controller.activeSubject.onNext(true);
  }

  ActivateConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
