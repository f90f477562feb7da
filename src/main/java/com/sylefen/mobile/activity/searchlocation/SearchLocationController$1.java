package com.sylefen.mobile.activity.searchlocation;

import io.reactivex.BackpressureStrategy;

/**
 * Maps any input to the retry stream as a flowable. The input value itself is ignored.
 */
final class SearchLocationController$1 implements io.reactivex.functions.Function {

  final SearchLocationController controller;

  SearchLocationController$1(SearchLocationController controller) {
    this.controller = controller;
  }

  @Override public final Object apply(Object o) throws Exception {
    return controller.retryRelay.toFlowable(BackpressureStrategy.BUFFER);
  }
}
