package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.functions.Consumer;

final class ImageStateConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * The input is ignored, and sharePendingSubject always receives the same shared SingletonHolder2
   * instance.
   */
  @Override public void accept(Object o) {
    controller.sharePendingSubject.onNext(SingletonHolder2.INSTANCE);
  }

  ImageStateConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
