/*
 * Consumer that ignores the emitted value and calls submitCropInfo on the held activity, whereas
 * ActivityActionConsumer calls submitCropInfoAgain.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ActivityStepConsumer implements Consumer {

  private final PostCreationActivity activity;

  ActivityStepConsumer(PostCreationActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object o) throws Exception {
    this.activity.submitCropInfo();
  }
}
