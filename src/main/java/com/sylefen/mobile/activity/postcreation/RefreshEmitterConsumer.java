package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class RefreshEmitterConsumer implements Consumer {

  private final PostCreationController controller;

  /**
   * Each incoming item triggers one push onto refreshSubject, and the item itself is discarded.
   */
  @Override public void accept(Object o) {
    controller.refreshSubject.onNext(com.annimon.stream.Optional.empty());
  }

  RefreshEmitterConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
