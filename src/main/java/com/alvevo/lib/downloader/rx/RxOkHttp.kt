/*
 * Wraps a blocking OkHttp call as a cold Observable. Each subscription creates a fresh Call from
 * the factory and gives the subscriber a Disposable that cancels that call. It then runs the
 * request synchronously on the subscribing thread and emits the one Response followed by
 * completion, or the error instead. Once the subscriber has disposed, no further events reach it.
 */
package com.alvevo.lib.downloader.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response

object RxOkHttp {

    fun newCall(callFactory: Call.Factory, request: Request): Observable<Response> {
        return object : Observable<Response>() {
            override fun subscribeActual(observer: Observer<in Response>) {
                val call = callFactory.newCall(request)
                val listener = Listener(call)
                // onSubscribe must come before execute so the subscriber can dispose, and so
                // cancel the call, while the request is still blocking.
                observer.onSubscribe(listener)

                try {
                    val response = call.execute()
                    if (!listener.isDisposed) {
                        observer.onNext(response)
                    }
                } catch (throwable: Throwable) {
                    // Fatal JVM errors are rethrown here instead of being delivered through
                    // onError.
                    Exceptions.throwIfFatal(throwable)

                    if (!listener.isDisposed) {
                        observer.onError(throwable)
                    }
                    // Returning here skips onComplete, so a stream that errored never also
                    // completes.
                    return
                }

                if (!listener.isDisposed) {
                    observer.onComplete()
                }
            }
        }
    }

    private class Listener(private val call: Call) : Disposable {
        private val disposed = AtomicBoolean(false)

        override fun dispose() {
            // getAndSet makes cancel run at most once, even when dispose is called repeatedly or
            // from several threads.
            if (!disposed.getAndSet(true)) {
                call.cancel()
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }
    }
}
