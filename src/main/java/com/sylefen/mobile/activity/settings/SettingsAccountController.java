/*
 * Controller for the account screen. It holds the lazily created progress dialog shared by
 * ProgressDialogShower and ProgressDialogHider. It also performs the local side of logout once the
 * server request succeeds.
 */
package com.sylefen.mobile.activity.settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sylefen.mobile.analytics.GoogleAnalyticsTracker;
import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.filter.LogoutHelper;

public final class SettingsAccountController extends SylefenActivityController<SettingsAccountActivity> {

    /**
     * Package-private so the dialog helpers can read and assign it; null until the first logout
     * attempt.
     */
    MaterialDialog progressDialog;

    public SettingsAccountController(SettingsAccountActivity activity) {
        super(activity);

    }

    /**
     * Called by LogoutClickListener on completion. It sends a user/logout analytics event before
     * LogoutHelper.clearAll runs on the application.
     */
    final void logout() {
        GoogleAnalyticsTracker tracker = settings.getAnalytics();
        timber.log.Timber.d("GA is disassociating with its current user.");
        tracker.sendEvent("user", "logout");
        // Detach the analytics user id from further hits
        tracker.getTracker().set("&uid", null);
        LogoutHelper.clearAll(application);
    }
}
