/*
 * Creates and immediately shows an indeterminate progress dialog with the library's processing
 * text. Because it is not cancelable, the caller must keep the returned dialog and dismiss it
 * itself.
 */
package com.alvevo.lib.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.alvevo.lib.R

object SimpleProgressDialog {
    @JvmStatic
    fun createProgressDialog(context: Context): MaterialDialog {
        val progressDialog = MaterialDialog.Builder(context)
                .content(R.string.processing)
                .progressIndeterminateStyle(true)
                .cancelable(false)
                .show()
        return progressDialog
    }
}
