/*
 * Turns each selection pushed through it into a stream of Signal emissions by combining the
 * controller's capture stream with its lifecycle. The argument is cast to CapturedContent, so any
 * other type throws ClassCastException.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.rx.function.Functions;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ContentEventFunction implements Function<Object, Observable<Signal>> {

  private final PostCreationController controller;

  @Override public Observable<Signal> apply(Object o) {
    Observable observable;

    // For videos, emits the shared Signal whenever an empty capture arrives or
    // the lifecycle reaches PAUSE. Non-video selections emit nothing.
    if (CapturedContent.isVideo((CapturedContent) o)) {
      final Observable paused = controller.lifecycle()
          .filter(com.trello.rxlifecycle2.android.ActivityEvent.PAUSE::equals)
          .map(Functions.constant(Signal.INSTANCE));

      // The merged stream ends only when both sources complete or when the subscriber disposes it.
      observable =
          Observable.merge(controller.captureSubject.filter(CapturedContent::isEmpty).map(
              Functions.constant(Signal.INSTANCE)), paused);
    } else {
      observable = Observable.empty();
    }

    return observable;
  }

  ContentEventFunction(PostCreationController controller) {
    this.controller = controller;
  }
}
