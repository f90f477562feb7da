/*
 * Passes only HttpExceptions from an Rx error callback on to the subclass, and silently ignores
 * every other throwable without rethrowing it.
 */
package com.sylefen.mobile.rest.app.error

import io.reactivex.functions.Consumer

import retrofit2.HttpException

abstract internal class HttpExceptionAction : Consumer<Throwable> {
  @Throws(Exception::class)
  override fun accept(throwable: Throwable) {
    if (this.canHandleException(throwable)) {
      onHttpException(throwable as HttpException)
    }
  }

  private fun canHandleException(e: Throwable): Boolean {
    return e is HttpException
  }

  abstract fun onHttpException(httpException: HttpException)
}
