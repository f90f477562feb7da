/*
 * Runs when a profile load ends, with success or error, and asks the controller's fragment to stop
 * the pull-to-refresh spinner.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import io.reactivex.functions.Action;

final class ProfileRefreshAction implements Action {

  private final MainProfileFeedFragmentController controller;

  @Override public final void run() {
    controller.getFragment().onRefreshFinished();
  }

  ProfileRefreshAction(MainProfileFeedFragmentController controller) {
    this.controller = controller;
  }
}
