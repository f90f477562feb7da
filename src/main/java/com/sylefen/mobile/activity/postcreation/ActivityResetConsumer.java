/*
 * Consumer that ignores each value and calls the static PostCreationActivity.logPlayVideo.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ActivityResetConsumer implements Consumer<Object> {

  /**
   * It holds no state, so one shared instance serves every subscriber.
   */
  static final Consumer<Object> INSTANCE = new ActivityResetConsumer();

  private ActivityResetConsumer() {}

  @Override public void accept(Object obj) throws Exception {
    PostCreationActivity.logPlayVideo();
  }
}
