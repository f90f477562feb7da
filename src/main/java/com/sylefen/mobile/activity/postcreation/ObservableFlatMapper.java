/*
 * Function that ignores its input and returns PostCreationController.toSingle of the Observable
 * fixed at construction, so every emission maps from that one source.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ObservableFlatMapper implements Function {

  private final Observable observable;

  ObservableFlatMapper(Observable observable) {
    this.observable = observable;
  }

  @Override public Object apply(Object o) throws Exception {
    return PostCreationController.toSingle(observable);
  }
}
