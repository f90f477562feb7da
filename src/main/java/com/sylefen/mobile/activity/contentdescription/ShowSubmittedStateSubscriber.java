package com.sylefen.mobile.activity.contentdescription;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.functions.Consumer;

/**
 * Switches the screen to the saving state on every emission. The signal value is ignored.
 */
final class ShowSubmittedStateSubscriber implements Consumer<SingletonHolder2> {

  private final ContentDescriptionActivity activity;

  ShowSubmittedStateSubscriber(ContentDescriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(SingletonHolder2 singletonHolder) throws Exception {
    activity.showSubmittedState();
  }
}
