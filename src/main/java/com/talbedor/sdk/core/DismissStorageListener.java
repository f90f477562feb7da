package com.talbedor.sdk.core;

import android.content.DialogInterface;

/**
 * Listener that dismisses the storage dialog.
 */
final class DismissStorageListener implements DialogInterface.OnClickListener {

    /**
     * Closes the storage-denied dialog; the settings screen is not opened.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
