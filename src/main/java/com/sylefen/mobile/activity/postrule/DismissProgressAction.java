package com.sylefen.mobile.activity.postrule;

/**
 * Dismisses the progress dialog when the publish check ends, on success or error.
 */
final class DismissProgressAction implements io.b.d.a_2 {

  private final PostingRuleActivity activity;

  @Override public final void a() {
    activity.progressDialog.dismiss();
  }

  DismissProgressAction(PostingRuleActivity activity) {
    this.activity = activity;
  }
}
