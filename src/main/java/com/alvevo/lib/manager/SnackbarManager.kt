/*
 * Every public method funnels into show(), which anchors a Snackbar to the activity's content
 * view. The resource variants first resolve their string through the activity and always use the
 * short duration. @JvmStatic lets Java callers write SnackbarManager.showShortMessage(...) without
 * going through INSTANCE.
 */
package com.alvevo.lib.manager

import android.app.Activity
import android.support.design.widget.Snackbar
import android.view.View
import com.alvevo.lib.R

/**
 * Shows short notices at the bottom of an activity's content. A null or finishing activity shows
 * nothing.
 */
object SnackbarManager {

    @JvmStatic
    fun showShortMessage(activity: Activity?, message: String?) = show(activity, message, Snackbar.LENGTH_SHORT)

    @JvmStatic
    fun showLongMessage(activity: Activity?, message: String?) = show(activity, message, Snackbar.LENGTH_LONG)

    @JvmStatic
    fun showDefaultErrorMessage(activity: Activity?) = showResource(activity, R.string.snackbar_default_error_lib)

    @JvmStatic
    fun showNoConnectionMessage(activity: Activity?) =
            showResource(activity, R.string.error_toast_troubleinternetconnection)

    @JvmStatic
    fun showDeletePostSuccessMessage(activity: Activity?) =
            showResource(activity, R.string.snackbar_delete_post_success_lib)

    @JvmStatic
    fun showDeletePostFailedMessage(activity: Activity?) =
            showResource(activity, R.string.snackbar_delete_post_failed_lib)

    @JvmStatic
    fun showDownloadCompleteMessage(activity: Activity?) =
            showResource(activity, R.string.snackbar_download_complete_lib)

    @JvmStatic
    fun showDownloadFailedMessage(activity: Activity?) =
            showResource(activity, R.string.snackbar_download_failed_lib)

    /**
     * A null activity gives a null message here, and show() then returns without doing anything.
     */
    private fun showResource(activity: Activity?, messageRes: Int) =
            showShortMessage(activity, activity?.getString(messageRes))

    /**
     * Each call builds and shows a new Snackbar; nothing is kept, so earlier ones are not
     * dismissed here.
     */
    private fun show(activity: Activity?, message: String?, duration: Int) {
        if (activity == null || activity.isFinishing || message == null) return
        // android.R.id.content is the frame holding the activity's layout; if it is missing, no
        // Snackbar is built.
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(root, message, duration).show()
    }
}
