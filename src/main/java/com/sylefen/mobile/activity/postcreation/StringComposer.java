package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.util.rx.transformer.Transformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class StringComposer implements Function {

  private final PostCreationController controller;

  private final PostCreationActivity activity;

  /**
   * The input must be a String. errorTransformer comes after bitmapTransformer, so failures from
   * the bitmap step reach imageErrorSubject.
   */
  @Override public Object apply(Object o) {
    PostCreationController controller = this.controller;
    PostCreationActivity activity = this.activity;

    return Observable.just((String) o)
        .compose(Transformers.bitmapTransformer(activity))
        .compose(Transformers.errorTransformer(controller.imageErrorSubject));
  }

  StringComposer(PostCreationController controller, PostCreationActivity activity) {
    this.controller = controller;
    this.activity = activity;
  }
}
