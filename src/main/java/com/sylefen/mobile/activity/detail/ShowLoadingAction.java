/*
 * Consumer for doOnSubscribe that ignores the subscription handle and pushes true to the
 * controller's loading subject when a fetch starts.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.functions.Consumer;

final class ShowLoadingAction implements Consumer {
  private final DetailController controller;

  public final void accept(Object input) {
    this.controller.loadingSubject.onNext(true);
  }

  ShowLoadingAction(DetailController controller) {
    this.controller = controller;
  }
}
