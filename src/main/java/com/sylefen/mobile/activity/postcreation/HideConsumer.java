package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class HideConsumer implements Consumer {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets shownSubject to false.
   */
  @Override public void accept(Object listener) {
    controller.shownSubject.onNext(false);
  }

  HideConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
