/*
 * Shows MaterialDialog alerts over a given Activity, each with the library's OK string as the
 * positive button. The showSimpleDialog overloads take the content as a string resource id or as a
 * literal String, and one of them also takes a positive-button callback. The
 * showConfirmationDialog overloads add a Cancel button that only dismisses, so the action runs
 * only through the positive callback. Each call builds a new dialog and shows it at once.
 */
package com.alvevo.lib.dialog

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.alvevo.lib.R

object CommonAlertDialog {

    @JvmStatic
    fun showSimpleDialog(
            activity: Activity, titleRes: Int, contentRes: Int) {
        MaterialDialog.Builder(activity)
                .title(titleRes)
                .content(contentRes)
                .positiveText(R.string.common_alert_dialog_ok_lib)
                .show()
    }

    /**
     * Despite its name, messageRes is a plain String that is shown as is, not a resource id.
     */
    @JvmStatic
    fun showSimpleDialog(
            activity: Activity,
            titleRes: Int,
            messageRes: String) {
        MaterialDialog.Builder(activity)
                .title(titleRes)
                .content(messageRes)
                .positiveText(R.string.common_alert_dialog_ok_lib)
                .show()
    }

    /**
     * buttonCallback runs only when OK is pressed, and the dialog's default handling then closes
     * it.
     */
    @JvmStatic
    fun showSimpleDialog(
            activity: Activity,
            titleRes: Int, contentRes: Int, buttonCallback: MaterialDialog.SingleButtonCallback) {
        MaterialDialog.Builder(activity)
                .title(titleRes)
                .content(contentRes)
                .positiveText(R.string.common_alert_dialog_ok_lib)
                .onPositive(buttonCallback)
                .show()
    }

    @JvmStatic
    fun showConfirmationDialog(activity: Activity, titleRes: Int, contentRes: Int,
                               buttonCallback: MaterialDialog.SingleButtonCallback) {
        MaterialDialog.Builder(activity)
                .title(titleRes)
                .content(contentRes)
                .positiveText(R.string.common_alert_dialog_ok_lib)
                .negativeText(R.string.common_alert_dialog_cancel_lib)
                .onPositive(buttonCallback)
                .onNegative({ dialog, _ -> dialog.dismiss() })
                .show()
    }

    /**
     * Same as the overload above, but the content is a literal String.
     */
    @JvmStatic
    fun showConfirmationDialog(activity: Activity, titleRes: Int, messageRes: String,
                               buttonCallback: MaterialDialog.SingleButtonCallback) {
        MaterialDialog.Builder(activity)
                .title(titleRes)
                .content(messageRes)
                .positiveText(R.string.common_alert_dialog_ok_lib)
                .negativeText(R.string.common_alert_dialog_cancel_lib)
                .onPositive(buttonCallback)
                .onNegative({ dialog, _ -> dialog.dismiss() })
                .show()
    }
}
