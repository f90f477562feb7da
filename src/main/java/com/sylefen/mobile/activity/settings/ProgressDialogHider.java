/*
 * Terminate action that hides the controller's shared logout progress dialog once the request
 * completes or fails.
 */
package com.sylefen.mobile.activity.settings;

final class ProgressDialogHider implements io.reactivex.functions.Action {

    private final SettingsAccountController controller;

    ProgressDialogHider(SettingsAccountController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Guards against the case where no dialog was ever created for this controller.
        if (controller.progressDialog != null) {
            controller.progressDialog.hide();
        }
    }
}
