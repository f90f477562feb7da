package com.sylefen.mobile.activity.postrule;

import io.b.d.f_2;

/**
 * Shows the activity's progress dialog when the publish check is subscribed.
 */
final class ShowProgressConsumer implements f_2 {

  private final PostingRuleController controller;

  @Override public final void accept(Object it) {
    ((PostingRuleActivity) controller.getActivity()).progressDialog.show();
  }

  ShowProgressConsumer(PostingRuleController controller) {
    this.controller = controller;
  }
}
