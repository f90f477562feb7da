/*
 * Consumer that ignores each emitted value and asks the held activity to release its video.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ReleaseVideoConsumer implements Consumer {

  private final PostCreationActivity activity;

  ReleaseVideoConsumer(PostCreationActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object o) {
    activity.releaseVideo();
  }
}
