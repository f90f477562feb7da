package com.sylefen.mobile.activity.discoveruser;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

/**
 * Turns any thrown error into Signal.INSTANCE and discards the error itself.
 */
final class ErrorHandler implements Consumer {
   private final DiscoverUserController controller;

   @Override
   public final void accept(Object it) {
      this.controller.errorSubject.onNext(Signal.INSTANCE);
   }

   ErrorHandler(DiscoverUserController controller) {
      this.controller = controller;
   }
}
