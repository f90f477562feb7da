/*
 * Builds Rx error consumers that show a short toast. One fires for any HttpException with a fixed
 * message. The other handles ApiExceptions through ApiExceptionAction, which rethrows errors that
 * are neither HTTP nor IO failures.
 */
package com.sylefen.mobile.rest.app.error

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

import com.sylefen.mobile.rest.app.ApiException

import io.reactivex.functions.Consumer

import retrofit2.HttpException

object ToastError {
  @JvmStatic
  fun onHttpException(
    context: Context,
    @StringRes message: Int
  ): Consumer<Throwable> {
    return object : HttpExceptionAction() {
      override fun onHttpException(httpException: HttpException) {
        Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show()
      }
    }
  }

  @JvmStatic
  @JvmOverloads
  fun onApiException(context: Context,
                     @StringRes defaultMessage: Int? = null): Consumer<Throwable> {
    return object : ApiExceptionAction() {
      override fun onApiException(apiException: ApiException) {
        // A given default message always wins. Otherwise the server's errorMessage is shown, and
        // if that is null too, no toast appears.
        defaultMessage?.let {
          Toast.makeText(context, context.getString(it), Toast.LENGTH_SHORT).show()
        } ?: apiException.errorResponse.errorMessage?.let {
          Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
      }
    }
  }
}
