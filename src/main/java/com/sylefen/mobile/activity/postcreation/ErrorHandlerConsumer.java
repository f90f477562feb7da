/*
 * Consumer that captures a callback and a CapturedContent when built, then on each emission
 * ignores the value and passes both to PostCreationController.acceptContent.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ErrorHandlerConsumer implements Consumer {

  private final Consumer callback;

  private final CapturedContent selection;

  ErrorHandlerConsumer(Consumer callback, CapturedContent selection) {
    this.callback = callback;
    this.selection = selection;
  }

  @Override public void accept(Object o) throws Exception {
    PostCreationController.acceptContent(callback, selection);
  }
}
