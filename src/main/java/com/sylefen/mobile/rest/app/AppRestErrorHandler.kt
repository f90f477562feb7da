/*
 * Shows a short toast with an HttpException's message when a context is present; other throwables,
 * a null context and status 450 show nothing.
 */
package com.sylefen.mobile.rest.app

import android.content.Context
import android.widget.Toast

import retrofit2.HttpException

object AppRestErrorHandler {

    @JvmStatic fun showErrorMessage(throwable: Throwable, context: Context?) {
        if (context != null) {
            if (throwable is HttpException) {
                if (throwable.response()?.code() != 450) {
                    Toast.makeText(context, throwable.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
