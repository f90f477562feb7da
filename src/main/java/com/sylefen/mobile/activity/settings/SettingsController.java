/*
 * Adds nothing to BaseActivityController; SettingsClickHandler uses its getActivity() as context.
 */
package com.sylefen.mobile.activity.settings;

import com.alvevo.lib.base.BaseActivityController;

public final class SettingsController extends BaseActivityController<SettingsActivity> {

    public SettingsController(SettingsActivity activity) {
        super(activity);
    }
}
