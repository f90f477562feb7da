/*
 * An HttpException built from a Retrofit response that also carries an ErrorResponse.
 */
package com.sylefen.mobile.rest.app

import com.sylefen.mobile.rest.app.respone.ErrorResponse

import retrofit2.HttpException
import retrofit2.Response

data class ApiException constructor(
  val errorResponse: ErrorResponse,
  val response: Response<*>
) :
    HttpException(response)
