/*
 * RxJava Action that hides the posting rule screen's progress dialog; PostingRuleController runs
 * it on terminate of its publish check.
 */
package com.sylefen.mobile.activity.postrule;

final class DismissProgressAction implements io.reactivex.functions.Action {

  private final PostingRuleActivity activity;

  @Override public final void run() {
    activity.progressDialog.dismiss();
  }

  DismissProgressAction(PostingRuleActivity activity) {
    this.activity = activity;
  }
}
