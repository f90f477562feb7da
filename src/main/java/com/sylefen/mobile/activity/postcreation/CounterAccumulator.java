/*
 * Stateless two-argument function that drops its first argument and returns
 * PostCreationController.scaleBy33 of the second.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.BiFunction;

final class CounterAccumulator implements BiFunction {

  static final BiFunction INSTANCE = new CounterAccumulator();

  private CounterAccumulator() {}

  @Override public Object apply(Object o, Object o2) throws Exception {
    // A second argument that is not an Integer throws ClassCastException.
    return PostCreationController.scaleBy33((Integer) o2);
  }
}
