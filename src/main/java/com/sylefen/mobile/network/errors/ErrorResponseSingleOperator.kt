/*
 * Does for a Single of Retrofit Response what ErrorResponseOperator does for an Observable. A
 * successful response's body goes to the child's onSuccess. An unsuccessful one fails the child
 * with ApiException when the error body parses, or with HttpException otherwise. The wrapping
 * observer stores the upstream Disposable and passes itself to the child, so disposal and
 * isDisposed reach upstream. There is no onComplete, since a Single ends with one success or one
 * error.
 */
package com.sylefen.mobile.network.errors

import com.sylefen.mobile.rest.app.ApiException
import com.sylefen.mobile.rest.app.respone.ErrorResponse
import com.google.gson.JsonParseException
import io.reactivex.SingleObserver
import io.reactivex.SingleOperator
import io.reactivex.disposables.Disposable
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

class ErrorResponseSingleOperator<T>(
  private val errorResponseConverter: Converter<ResponseBody, ErrorResponse>
) : SingleOperator<T, Response<T>> {

  override fun apply(observer: SingleObserver<in T>): SingleObserver<in Response<T>> =
      ErrorResponseSingleObserver(observer, errorResponseConverter)

  private class ErrorResponseSingleObserver<T> constructor(
    private val child: SingleObserver<in T>,
    private val errorResponseConverter: Converter<ResponseBody, ErrorResponse>
  ) : Disposable, SingleObserver<Any> {
    // Set in onSubscribe, which must come first because the property is lateinit.
    lateinit var disposable: Disposable

    override fun onSuccess(o: Any) {
      val response = o as Response<*>
      if (!isDisposed) {
        if (!response.isSuccessful) {
          // Parsed error bodies become ApiException; unreadable ones fall back to HttpException
          try {
            val body = response.errorBody()
            if (body != null) {
              // If the converter throws IOException or JsonParseException, the catches below send HttpException, so
              // the child still fails.
              val errorResponse = errorResponseConverter.convert(body)!!
              child.onError(ApiException(errorResponse, response))
            }
          } catch (e: IOException) {
            child.onError(HttpException(response))
          } catch (e: JsonParseException) {
            child.onError(HttpException(response))
          }

        }
        // Retrofit's body() is null for an unsuccessful response, so onSuccess is not also called
        // after onError.
        response.body()?.let { child.onSuccess(it as (T & Any)) }
      }
    }

    override fun onSubscribe(disposable: Disposable) {
      this.disposable = disposable
      child.onSubscribe(this)
    }

    override fun onError(e: Throwable) {
      if (!isDisposed) {
        child.onError(e)
      }
    }

    override fun dispose() {
      disposable.dispose()
    }

    override fun isDisposed(): Boolean = disposable.isDisposed
  }
}
