package com.sylefen.mobile.activity.contentdescription;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

// Signals that the descriptions could not be read from the intent.
final class ConfirmSignalSubscriber implements Consumer<Throwable> {

  private final ContentDescriptionController controller;

  ConfirmSignalSubscriber(ContentDescriptionController controller) {
    this.controller = controller;
  }

  /**
   * Turns the read error into a signal on stateSubject. The throwable is dropped, and the intent
   * chain has already terminated.
   */
  @Override
  public void accept(Throwable throwable) {
    controller.stateSubject.onNext(Signal.INSTANCE);
  }
}
