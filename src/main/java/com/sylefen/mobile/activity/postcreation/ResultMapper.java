/*
 * Stateless shared function that discards every input and returns
 * PostCreationController.emptyAction() in its place.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class ResultMapper implements Function {

  static final Function INSTANCE = new ResultMapper();

  private ResultMapper() {}

  @Override public Object apply(Object o) throws Exception {
    return PostCreationController.emptyAction();
  }
}
