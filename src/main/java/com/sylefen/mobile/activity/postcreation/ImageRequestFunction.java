/*
 * Builds, for each incoming item, a fresh 33 ms timer that accumulates ticks while a long press is
 * held and emits one final count once it ends.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

final class ImageRequestFunction implements Function {

  private final PostCreationController controller;

  /**
   * The incoming item is ignored. last(0) collapses the run to a single value and toObservable
   * turns it back into a stream, so at 33 ms per tick a one-second hold spans about 30 ticks.
   */
  @Override public Object apply(Object o) {

    // Ticks every 33 ms until a long-press release or the threshold, and each value also goes to
    // progressSubject3. The first tick, 0, passes scan unscaled. The value that crosses the
    // threshold is still emitted, and the last value is returned, or 0 if none came.
    return Observable.interval(33, TimeUnit.MILLISECONDS)
        .takeUntil(controller.gestureSubject.filter(PostCreationController::isLongPressRelease))
        .map(Long::intValue)
        .scan(CounterAccumulator.INSTANCE)
        .takeUntil((Predicate<Integer>) PostCreationController::isAboveThreshold)
        .doOnNext(count -> controller.progressSubject3.onNext((Integer) count))
        .last(0)
        .toObservable();
  }

  ImageRequestFunction(PostCreationController controller) {
    this.controller = controller;
  }
}
