package com.sylefen.mobile.activity.discoveruser;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.functions.Consumer;

/**
 * Turns any thrown error into SingletonHolder2.INSTANCE and discards the error itself.
 */
final class ErrorHandler implements Consumer {
   private final DiscoverUserController controller;

   @Override
   public final void accept(Object it) {
      this.controller.errorSubject.onNext(SingletonHolder2.INSTANCE);
   }

   ErrorHandler(DiscoverUserController controller) {
      this.controller = controller;
   }
}
