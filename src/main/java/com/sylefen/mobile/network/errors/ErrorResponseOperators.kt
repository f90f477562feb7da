/*
 * Builds the error-mapping operators for Observable and Single streams from one shared error-body
 * converter, with static entry points for Java callers.
 */
package com.sylefen.mobile.network.errors

import com.sylefen.mobile.rest.app.respone.ErrorResponse
import okhttp3.ResponseBody
import retrofit2.Converter

object ErrorResponseOperators {
  @JvmStatic
  fun <T> createObservableOperator(errorConverter: Converter<ResponseBody, ErrorResponse>)
      : ErrorResponseOperator<T> = ErrorResponseOperator<T>(errorConverter)

  @JvmStatic
  fun <T> createSingleOperator(errorConverter: Converter<ResponseBody, ErrorResponse>)
      : ErrorResponseSingleOperator<T> = ErrorResponseSingleOperator<T>(errorConverter)
}
