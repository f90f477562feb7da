package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Ignores the emitted value and passes the stored action to PostCreationController.onStaticStickerError.
 */
final class SelectionApplyConsumer implements Consumer {

  private final Action target;

  SelectionApplyConsumer(Action target) {
    this.target = target;
  }

  @Override public void accept(Object o) throws Exception {
    PostCreationController.onStaticStickerError(target);
  }
}
