/*
 * Stateless consumer shared through INSTANCE; each emitted value is ignored and triggers the
 * static PostCreationActivity.logStopVideo.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ActivityHideConsumer implements Consumer {

  static final Consumer INSTANCE = new ActivityHideConsumer();

  private ActivityHideConsumer() {}

  @Override public void accept(Object obj) throws Exception {
    PostCreationActivity.logStopVideo();
  }
}
