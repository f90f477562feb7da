/*
 * Turns any received value into a Signal on the controller's error subject, which the activity
 * gets through the event stream and handles as a load failure.
 */
package com.sylefen.mobile.activity.follower;

import com.sylefen.mobile.event.Signal;

final class ErrorStateConsumer implements io.reactivex.functions.Consumer {

  private final FollowerListController controller;

  @Override
  public final void accept(Object value) {
    controller.errorSubject.onNext(Signal.INSTANCE);
  }

  ErrorStateConsumer(FollowerListController controller) {
    this.controller = controller;
  }
}
