package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class DisableConsumer implements Consumer {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets enabledSubject to false.
   */
  @Override public void accept(Object listener) {
    controller.enabledSubject.onNext(false);
  }

  DisableConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
