/*
 * Closes the dialog it is attached to on a button click, whatever the button index.
 */
package com.talbedor.sdk.core;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
