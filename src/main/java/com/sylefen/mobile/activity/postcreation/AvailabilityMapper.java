package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class AvailabilityMapper implements Function {

  private final PostCreationController controller;

  /**
   * The input is discarded, and every emission maps to PostCreationController.delayedToggle(true).
   */
  @Override public Object apply(Object o) throws Exception {
    return PostCreationController.delayedToggle(true);
  }

  AvailabilityMapper(PostCreationController controller) {
    this.controller = controller;
  }
}
