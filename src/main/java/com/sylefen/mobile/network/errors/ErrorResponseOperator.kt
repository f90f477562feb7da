/*
 * Lifts a stream of Retrofit Response values into a stream of their bodies and turns unsuccessful
 * responses into errors. The operator wraps each downstream observer in an ErrorResponseObserver.
 * That observer stores the upstream Disposable in onSubscribe and hands itself to the child, so
 * the child's dispose() and isDisposed() reach upstream. An error body that the converter can
 * parse becomes an ApiException; one it cannot read becomes an HttpException. After such an error
 * the upstream is disposed, so later events from it fail the isDisposed checks.
 */
package com.sylefen.mobile.network.errors

import com.sylefen.mobile.rest.app.ApiException
import com.sylefen.mobile.rest.app.respone.ErrorResponse
import com.google.gson.JsonParseException
import io.reactivex.ObservableOperator
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

class ErrorResponseOperator<T>(
  private val errorResponseConverter: Converter<ResponseBody, ErrorResponse>
) : ObservableOperator<T, Response<T>> {

  override fun apply(observer: Observer<in T>): Observer<in Response<T>> =
      ErrorResponseObserver(observer, errorResponseConverter)

  private class ErrorResponseObserver<T> constructor(
    private val child: Observer<in T>,
    private val errorResponseConverter: Converter<ResponseBody, ErrorResponse>
  ) : Disposable, Observer<Any> {
    // Set in onSubscribe; any other method called before that would throw, because the property is
    // lateinit.
    lateinit var disposable: Disposable

    override fun onNext(o: Any) {
      // Typed as Any because of the observer's variance; the operator only feeds it Response
      // values.
      val response = o as Response<*>
      if (!isDisposed) {
        if (!response.isSuccessful) {
          // Parsed error bodies become ApiException; unreadable ones fall back to HttpException
          try {
            val body = response.errorBody()
            if (body != null) {
              // Converter errors of type IOException or JsonParseException are caught below, so the child still
              // gets exactly one error for a failed body.
              // A peeked copy is converted, so the error body stays readable for the handlers.
              val errorResponse = errorResponseConverter.convert(
                  ResponseBody.create(body.contentType(), body.contentLength(), body.source().peek()))!!
              disposable.dispose()
              child.onError(ApiException(errorResponse, response))
            }
          } catch (e: IOException) {
            disposable.dispose()
            child.onError(HttpException(response))
          } catch (e: JsonParseException) {
            disposable.dispose()
            child.onError(HttpException(response))
          }

        }
        // Retrofit gives a null body for unsuccessful responses, so nothing is emitted here after
        // an error.
        response.body()?.let { child.onNext(it as (T & Any)) }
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

    override fun onComplete() {
      if (!isDisposed) {
        child.onComplete()
      }
    }

    override fun dispose() {
      disposable.dispose()
    }

    override fun isDisposed(): Boolean = disposable.isDisposed
  }
}
