package com.talbedor.sdk.core;

import android.content.DialogInterface;

/**
 * Listener that dismisses the settings dialog.
 */
final class DismissSettingsListener implements DialogInterface.OnClickListener {

    /**
     * Closes the open-settings dialog without opening the settings screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
