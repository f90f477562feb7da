package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ExpandConsumer implements Consumer {

  private final PostCreationController controller;

  /**
   * Any incoming value, whatever it holds, sets expandedSubject to true.
   */
  @Override public void accept(Object listener) {
    controller.expandedSubject.onNext(true);
  }

  ExpandConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
