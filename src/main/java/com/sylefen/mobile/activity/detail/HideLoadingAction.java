/*
 * Pushes false to the controller's loading subject; fetchPost runs it when a fetch completes or
 * errors, and the activity then stops its refresh spinner.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.functions.Action;

final class HideLoadingAction implements Action {
  private final DetailController controller;

  public final void run() {
    this.controller.loadingSubject.onNext(false);
  }

  HideLoadingAction(DetailController controller) {
    this.controller = controller;
  }
}
