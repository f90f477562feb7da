package com.sylefen.mobile.activity.postrule;

import io.reactivex.functions.Consumer;

final class ShowProgressConsumer implements Consumer {

  private final PostingRuleController controller;

  /**
   * Shows the posting rule screen's progress dialog when the publish check is subscribed, ignoring
   * the value it receives.
   */
  @Override public final void accept(Object it) {
    controller.getActivity().progressDialog.show();
  }

  ShowProgressConsumer(PostingRuleController controller) {
    this.controller = controller;
  }
}
