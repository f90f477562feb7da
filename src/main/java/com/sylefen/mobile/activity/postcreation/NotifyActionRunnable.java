package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Action;

final class NotifyActionRunnable implements Action {

  private final PostCreationController controller;

  /**
   * Each run of this action pushes one value onto stickerMetaSubject.
   */
  @Override public void run() {
    controller.stickerMetaSubject.onNext(com.annimon.stream.Optional.empty());
  }

  NotifyActionRunnable(PostCreationController controller) {
    this.controller = controller;
  }
}
