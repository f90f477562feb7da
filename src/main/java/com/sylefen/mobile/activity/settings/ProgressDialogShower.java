/*
 * Subscribe hook that shows the logout progress dialog. The dialog is built once per controller
 * and shown again on each subscription.
 */
package com.sylefen.mobile.activity.settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.dialog.SimpleProgressDialog;
import com.jet8coin.mobile.R;

final class ProgressDialogShower implements io.reactivex.functions.Consumer {

    private final SettingsAccountController controller;

    ProgressDialogShower(SettingsAccountController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object o) {

        // The dialog is created on first use and cached in the controller field. Later logout
        // attempts reuse it, and ProgressDialogHider hides that same instance.
        if (controller.progressDialog == null) {
            MaterialDialog progressDialog = SimpleProgressDialog
                    .createProgressDialog(controller.getContext());

            // Touches outside the dialog cannot dismiss it, so it stays up until the request
            // terminates.
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setContent(controller.getContext().getString(R.string.log_out_dialog));

            controller.progressDialog = progressDialog;
        }

        controller.progressDialog.show();
    }
}
