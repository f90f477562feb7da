/*
 * Gives the feed adapter the controller's current user, read on each get so it reflects users
 * replaced by later profile loads.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import com.alvevo.lib.util.function.Supplier;

final class CurrentUserSupplier implements Supplier {

  private final MainProfileFeedFragmentController controller;

  @Override public final Object get() {
    return controller.currentUser;
  }

  CurrentUserSupplier(MainProfileFeedFragmentController controller) {
    this.controller = controller;
  }
}
