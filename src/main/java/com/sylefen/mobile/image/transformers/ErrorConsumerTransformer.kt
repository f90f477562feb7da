/*
 * Wraps a stream so that any error is first passed to an optional consumer and then replaced by
 * completion, so downstream sees the items emitted before the failure but no error.
 */
package com.sylefen.mobile.image.transformers

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Consumer

class ErrorConsumerTransformer<T> internal constructor(private val errorConsumer: Consumer<Throwable>?) : ObservableTransformer<T, T> {

    private constructor() : this(null)

    // Hands errors to the consumer and completes the stream instead of failing it
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        val onError = object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // With a null consumer the error is dropped without any signal.
                errorConsumer?.accept(t)
            }
        }
        return upstream.doOnError(onError)
                .onErrorResumeNext(Observable.empty<T>())
    }

}
