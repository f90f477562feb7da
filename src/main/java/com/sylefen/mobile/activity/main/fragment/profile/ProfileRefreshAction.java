package com.sylefen.mobile.activity.main.fragment.profile;

import io.b.d.a_2;

final class ProfileRefreshAction implements a_2 {

  private final MainProfileFeedFragmentController controller;

  /**
   * Runs on both success and error, so refresh finishing is signalled either way.
   */
  @Override public final void a() {
    controller.getFragment().onRefreshFinished();
  }

  ProfileRefreshAction(MainProfileFeedFragmentController controller) {
    this.controller = controller;
  }
}
