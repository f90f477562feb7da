/*
 * Routes a throwable from an Rx error callback. ApiExceptions go to the subclass, HttpExceptions
 * and IOExceptions are ignored, and anything else is rethrown.
 */
package com.sylefen.mobile.rest.app.error

import com.sylefen.mobile.rest.app.ApiException

import io.reactivex.functions.Consumer
import io.reactivex.internal.util.ExceptionHelper

import java.io.IOException

import retrofit2.HttpException

abstract internal class ApiExceptionAction : Consumer<Throwable> {
  @Throws(Exception::class)
  override fun accept(throwable: Throwable) {
    when {
      // This branch is checked first, so an ApiException reaches the subclass before the
      // programming-error test can rethrow it.
      canHandleException(throwable) -> onApiException(throwable as ApiException)
      isProgrammingError(throwable) -> throw ExceptionHelper.wrapOrThrow(throwable)
    }
  }

  private fun canHandleException(e: Throwable): Boolean {
    return e is ApiException
  }

  private fun isProgrammingError(e: Throwable): Boolean {
    return e !is HttpException && e !is IOException
  }

  abstract fun onApiException(apiException: ApiException)
}
