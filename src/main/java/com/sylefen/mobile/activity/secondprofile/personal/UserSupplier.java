/*
 * Gives the adapter the controller's user as it is at each call, so a user replaced by a profile
 * response is picked up.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import com.alvevo.lib.util.function.Supplier;

final class UserSupplier implements Supplier {
    UserSupplier(PersonalUserProfileController controller) {
        this.controller = controller;
    }

    private final PersonalUserProfileController controller;

    @Override
    public final Object get() {
       return controller.user;
    }

}
