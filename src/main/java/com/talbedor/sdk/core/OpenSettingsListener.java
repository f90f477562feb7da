/*
 * Click handler that opens this app's settings screen using the activity supplied at construction.
 */
package com.talbedor.sdk.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Listener that opens app settings.
 */
final class OpenSettingsListener implements DialogInterface.OnClickListener {

    private Activity activity;

    OpenSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing if the stored activity is null.
        PermissionHelper.openAppSettings(activity);
    }
}
