/*
 * Produces one string per qualifying resume, computed by ContentCheckFunction from the selection
 * captured when apply ran; a later selection needs a new apply call to be reflected. Nothing is
 * filtered out. An argument that is not CapturedContent fails the cast with ClassCastException.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ContentTextFunction implements Function<Object, Observable<String>> {

  private final PostCreationController controller;

  @Override public Observable<String> apply(Object o) {
    CapturedContent content = (CapturedContent) o;

    // Only video selections react here. skip(1) drops the first RESUME, so only later resumes are
    // mapped with this selection. Non-video selections give an empty stream.
    return CapturedContent.isVideo(content) ? controller.lifecycle()
        .filter(com.trello.rxlifecycle2.android.ActivityEvent.RESUME::equals)
        .skip(1)
        .map(new ContentCheckFunction(content)) : Observable.empty();
  }

  ContentTextFunction(PostCreationController controller) {
    this.controller = controller;
  }
}
