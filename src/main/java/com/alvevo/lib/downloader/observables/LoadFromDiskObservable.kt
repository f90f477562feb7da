/*
 * Looks up the request's url string in the file cache and emits the stored File if it is there,
 * then completes. A miss, or a key whose file comes back null, completes with no item. It is used
 * as an ObservableOnSubscribe through createObserable.
 */
package com.alvevo.lib.downloader.observables

import com.alvevo.lib.downloader.FileLruCache
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.exceptions.Exceptions
import java.io.File
import okhttp3.Request

class LoadFromDiskObservable private constructor(private val request: Request,
                                                 private val cache: FileLruCache): ObservableOnSubscribe<File> {
    override fun subscribe(observableEmitter: ObservableEmitter<File>) {
        val url = request.url().toString()
        try {
            if(cache.containsKey(url)) {
                val disk = cache.getCache(url)
                if(!observableEmitter.isDisposed && disk != null) {
                    observableEmitter.onNext(disk)
                }
            }
        } catch (e: Throwable) {
            // Fatal errors are rethrown; others go to onError, after which the emitter counts as
            // disposed and the onComplete below is skipped.
            Exceptions.throwIfFatal(e)
            if(!observableEmitter.isDisposed) {
                observableEmitter.onError(e)
            }
        }

        if(!observableEmitter.isDisposed) {
            observableEmitter.onComplete()
        }
    }

    companion object {

        fun createObserable(request: Request, cache: FileLruCache): Observable<File> {
            return Observable.create(LoadFromDiskObservable(request, cache))
        }
    }
}
