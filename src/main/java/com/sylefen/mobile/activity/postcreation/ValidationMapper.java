/*
 * Function that ignores its input and returns PostCreationController.identity applied to the
 * CapturedContent captured at construction.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class ValidationMapper implements Function {

  private final CapturedContent selection;

  ValidationMapper(CapturedContent selection) {
    this.selection = selection;
  }

  @Override public Object apply(Object o) throws Exception {
    return PostCreationController.identity(selection);
  }
}
