package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ShowConsumer implements Consumer {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets shownSubject to true.
   */
  @Override public void accept(Object listener) {
    controller.shownSubject.onNext(true);
  }

  ShowConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
