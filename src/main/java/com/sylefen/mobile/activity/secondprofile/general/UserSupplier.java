/*
 * Gives the adapter the controller's user as it is at each call, so a user replaced by a later
 * response is picked up.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import com.alvevo.lib.util.function.Supplier;

final class UserSupplier implements Supplier {

  private final PublicUserProfileController controller;

  UserSupplier(final PublicUserProfileController controller) {
    this.controller = controller;
  }

  @Override
  public final Object get() {
    return controller.user;
  }
}
