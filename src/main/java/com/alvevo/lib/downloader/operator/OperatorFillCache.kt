/*
 * Writes each incoming InputStream into the file cache under one key and emits the File read back
 * from it. FillCacheOperation sits between upstream and child: it keeps the upstream Disposable
 * and passes itself down, so disposing the child disposes upstream, and isDisposed reflects
 * upstream.
 */
package com.alvevo.lib.downloader.operator

import com.alvevo.lib.downloader.FileLruCache
import io.reactivex.ObservableOperator
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import java.io.File
import java.io.IOException
import java.io.InputStream

class OperatorFillCache constructor(private val cache: FileLruCache,
                                    private val key: String): ObservableOperator<File, InputStream> {
    override fun apply(observer: Observer<in File>): Observer<in InputStream> {
        return FillCacheOperation(observer, cache, key)
    }

    private class FillCacheOperation constructor(private val child: Observer<in File>,
                                                 private val cache: FileLruCache,
                                                 private val key: String): Disposable, Observer<InputStream> {

        /**
         * Set in onSubscribe, which the Rx contract calls first; calling dispose or isDisposed
         * before that would throw.
         */
        lateinit var disposable: Disposable

        override fun onSubscribe(disposable: Disposable) {
            this.disposable = disposable
            child.onSubscribe(this)
        }

        override fun onNext(inputStream: InputStream) {
            if(!isDisposed) {
                try {
                    cache.putCache(key, inputStream)
                    val cached = cache.getCache(key)
                    // A write that leaves no readable entry becomes an error instead of an emitted
                    // null.
                    if(cached == null) {
                        throw IOException("Cannot cache file")
                    }
                    child.onNext(cached)
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    // Upstream is disposed before the error, so its later onError or onComplete
                    // are dropped by the isDisposed checks, keeping a single terminal event.
                    disposable.dispose()
                    child.onError(e)
                }
            }
        }

        override fun onError(e: Throwable) {
            if(!isDisposed) {
                child.onError(e)
            }
        }

        override fun onComplete() {
            if(!isDisposed) {
                child.onComplete()
            }
        }

        override fun dispose() {
            disposable.dispose()
        }

        override fun isDisposed(): Boolean {
            return disposable.isDisposed
        }
    }
}
