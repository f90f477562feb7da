/*
 * RxJava Action that logs a "publish" Firebase event with the preferences from the controller's
 * environment; it runs when the publish check completes.
 */
package com.sylefen.mobile.activity.postrule;

import com.sylefen.mobile.analytics.FirebaseEventTracker;

final class LogPublishAction implements io.reactivex.functions.Action {

  private final PostingRuleController controller;

  @Override public final void run() {
    FirebaseEventTracker.logEventWithDefaults(
        controller.appComponent.getPreferences(), "publish");
  }

  LogPublishAction(PostingRuleController controller) {
    this.controller = controller;
  }
}
