/*
 * Consumer that ignores every emitted value and calls submitCropInfoAgain on the activity it was
 * built with.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ActivityActionConsumer implements Consumer {

  private final PostCreationActivity activity;

  ActivityActionConsumer(PostCreationActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object obj) throws Exception {
    activity.submitCropInfoAgain();
  }
}
