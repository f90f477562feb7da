/*
 * Activity-level controller for the second profile screen; it adds nothing to the base controller
 * beyond its constructor.
 */
package com.sylefen.mobile.activity.secondprofile;

import com.alvevo.lib.base.BaseActivityController;

public final class SecondUserProfileController extends BaseActivityController<SecondUserProfileActivity> {

  public SecondUserProfileController(final SecondUserProfileActivity activity) {
    super(activity);
  }
}
