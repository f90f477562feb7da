package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class ReloadMapper implements Function {

  private final PostCreationController controller;

  /**
   * The input is ignored, and each emission is replaced by PostCreationController.delayedToggle(true).
   */
  @Override public Object apply(Object o) throws Exception {
    return PostCreationController.delayedToggle(true);
  }

  ReloadMapper(PostCreationController controller) {
    this.controller = controller;
  }
}
