/*
 * Shows a short connection-error toast for failures that are IOExceptions. Each call pushes the
 * throwable and a message resolved at call time into a subject. The stream built in init drops
 * other failures, lets at most one through per two-second window and shows its message on the main
 * thread.
 */
package com.sylefen.mobile.rest.app

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

import com.jet8coin.mobile.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

class IOExceptionHandler
constructor(
  context: Context
) {
  private val context: Context = context.applicationContext
  private val throwablePublishSubject = PublishSubject.create<ErrorDetail>()

  init {
    this.throwablePublishSubject
      .filter({ this.isIOException(it) })
      .throttleFirst(2000, TimeUnit.MILLISECONDS)
      .map({ it.message })
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ this.showConnectionError(it) })
  }

  private fun isIOException(detail: ErrorDetail): Boolean {
    return detail.throwable is IOException
  }

  private fun showConnectionError(s: String) {
    Toast.makeText(this.context, s, Toast.LENGTH_SHORT).show()
  }

  fun tryHandleExceptions(throwable: Throwable) {
    this.throwablePublishSubject.onNext(
      ErrorDetail(throwable, context.getString(R.string.ft_error_toast_troubleinternetconnection))
    )
  }

  fun tryHandleExceptions(throwable: Throwable, @StringRes maybeNetworkErrorMessage: Int) {
    this.throwablePublishSubject.onNext(
      ErrorDetail(throwable, context.getString(maybeNetworkErrorMessage))
    )
  }

  private inner class ErrorDetail(internal val throwable: Throwable,
                                  internal val message: String)
}
