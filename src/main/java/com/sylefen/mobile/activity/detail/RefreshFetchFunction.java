/*
 * Ignores the refresh signal and fetches the post id captured at construction; a failure is
 * reported on fetchErrorSubject and then swallowed, so the refresh stream survives and the next
 * pull fetches again.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class RefreshFetchFunction implements Function {
  private final DetailController controller;
  private final String postId;

  public final Object apply(Object input) {
    return this.controller.fetchPost(this.postId).doOnError(new FetchErrorConsumer(this.controller)).onErrorResumeNext(Observable.empty());
  }

  RefreshFetchFunction(DetailController controller, String postId) {
    this.controller = controller;
    this.postId = postId;
  }
}
