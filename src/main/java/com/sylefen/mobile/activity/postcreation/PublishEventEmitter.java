package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.functions.Consumer;

final class PublishEventEmitter implements Consumer {

  private final PostCreationController controller;

  /**
   * The input is ignored, and publishSubject always receives the same shared SingletonHolder2
   * instance.
   */
  @Override public void accept(Object o) {
    controller.publishSubject.onNext(SingletonHolder2.INSTANCE);
  }

  PublishEventEmitter(PostCreationController controller) {
    this.controller = controller;
  }
}
