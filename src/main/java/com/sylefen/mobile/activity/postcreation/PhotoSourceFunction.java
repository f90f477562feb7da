/*
 * Stateless mapper from a CapturedContent to its path; any other input throws ClassCastException,
 * and the private constructor keeps INSTANCE the only instance.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class PhotoSourceFunction implements Function<Object, String> {

  static final Function<Object, String> INSTANCE = new PhotoSourceFunction();

  /**
   * The input must be a CapturedContent, and only its path field is passed on.
   */
  @Override public String apply(Object o) {
    return ((CapturedContent) o).path;
  }

  private PhotoSourceFunction() {}
}
