/*
 * Stops the fragment's pull-to-refresh spinner when a page request ends, doing nothing if the
 * fragment is already gone.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import io.reactivex.functions.Action;

final class RefreshAction implements Action {

  private final PublicUserProfileController controller;

  RefreshAction(final PublicUserProfileController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    if (controller.getFragment() != null) {
      controller.getFragment().stopRefreshing();
    }
  }
}
