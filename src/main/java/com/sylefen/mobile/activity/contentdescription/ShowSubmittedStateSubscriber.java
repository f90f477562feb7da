/*
 * Consumer for the controller's load-state signal: each Signal makes the activity hide confirm and
 * show the flipper's page 2.
 */
package com.sylefen.mobile.activity.contentdescription;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class ShowSubmittedStateSubscriber implements Consumer<Signal> {

  private final ContentDescriptionActivity activity;

  ShowSubmittedStateSubscriber(ContentDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Signal signal) throws Exception {
    activity.showSubmittedState();
  }
}
