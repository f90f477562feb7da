/*
 * Converts a failed API call into a Signal on the controller's errorSubject and drops the
 * Throwable, so subscribers learn only that an error happened.
 */
package com.sylefen.mobile.activity.searchuser;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class ErrorEmitter implements Consumer<Throwable> {

  private final SearchUserController controller;

  ErrorEmitter(final SearchUserController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(final Throwable throwable) {
    controller.errorSubject.onNext(Signal.INSTANCE);
  }
}
