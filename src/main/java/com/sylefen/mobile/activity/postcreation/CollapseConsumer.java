package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class CollapseConsumer implements Consumer {

  private final PostCreationController controller;

  /**
   * Any value, whatever the listener argument holds, sets expandedSubject to false.
   */
  @Override public void accept(Object listener) {
    controller.expandedSubject.onNext(false);
  }

  CollapseConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
