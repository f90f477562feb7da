/*
 * Stateless mapper from a CapturedContent to its path, behaving like PhotoSourceFunction; INSTANCE
 * is the only instance the private constructor allows.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class VideoTextFunction implements Function<Object, String> {

  static final Function<Object, String> INSTANCE = new VideoTextFunction();

  /**
   * The input must be a CapturedContent, and only its path is emitted.
   */
  @Override public String apply(Object o) {
    return ((CapturedContent) o).path;
  }

  private VideoTextFunction() {}
}
