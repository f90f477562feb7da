/*
 * Maps each incoming string to a fresh one-item stream that decodes it into a Bitmap, with the
 * activity as context and decoding errors diverted to the controller's imageErrorSubject.
 */
package com.sylefen.mobile.activity.postcreation;

import android.graphics.Bitmap;

import com.sylefen.mobile.image.transformers.ImageTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class FrameLoadFunction implements Function<Object, Observable<Bitmap>> {

  private final PostCreationController controller;

  private final PostCreationActivity activity;

  /**
   * The input must be a String. errorTransformer comes after bitmapTransformer, so failures from
   * the bitmap step reach imageErrorSubject.
   */
  @Override public Observable<Bitmap> apply(Object o) {

    // A non-String input fails here with ClassCastException before either transformer runs.
    return Observable.just((String) o)
        .compose(ImageTransformers.bitmapTransformer(activity))
        .compose(ImageTransformers.errorTransformer(controller.imageErrorSubject));
  }

  FrameLoadFunction(PostCreationController controller, PostCreationActivity activity) {
    this.controller = controller;
    this.activity = activity;
  }
}
