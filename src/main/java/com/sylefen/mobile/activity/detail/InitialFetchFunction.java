/*
 * Maps a post id to the controller's fetchPost stream and replaces any error with an empty
 * completion, so after a failed first fetch PostStreamFunction has only the cached post, or
 * nothing, to judge.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class InitialFetchFunction implements Function {
  private final DetailController controller;

  public final Object apply(Object input) {
    return this.controller.fetchPost((String) input).onErrorResumeNext(Observable.empty());
  }

  InitialFetchFunction(DetailController controller) {
    this.controller = controller;
  }
}
