package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class BooleanMapper implements Function {

  private final PostCreationController controller;

  BooleanMapper(PostCreationController controller) {
    this.controller = controller;
  }

  /**
   * Non-Boolean input fails the cast; a Boolean value is mapped through static delayedToggle.
   */
  @Override public Object apply(Object o) throws Exception {
    return PostCreationController.delayedToggle((Boolean) o);
  }
}
