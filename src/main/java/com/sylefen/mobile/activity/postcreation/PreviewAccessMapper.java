/*
 * Function that casts each input to Boolean and returns PostCreationController.delayedToggle of
 * that value.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class PreviewAccessMapper implements Function {

  private final PostCreationController controller;

  PreviewAccessMapper(PostCreationController controller) {
    this.controller = controller;
  }

  @Override public Object apply(Object o) throws Exception {
    // Input that is not a Boolean throws ClassCastException here.
    return PostCreationController.delayedToggle((Boolean) o);
  }
}
