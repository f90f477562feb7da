package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Ignores the emitted value and passes the stored action to PostCreationController.onAnimatedStickerError.
 */
final class SelectionAcceptConsumer implements Consumer {

  private final Action target;

  SelectionAcceptConsumer(Action target) {
    this.target = target;
  }

  @Override public void accept(Object o) throws Exception {
    PostCreationController.onAnimatedStickerError(target);
  }
}
