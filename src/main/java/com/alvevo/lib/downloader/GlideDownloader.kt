/*
 * Turns Glide loads into RxJava observables. download builds a cold Observable that, on each
 * subscription, submits a download-only Glide request, blocks on its future for the File, emits it
 * and completes, then filters it through the caller's verifier. The private Listener is handed to
 * the observer as its Disposable, so disposing cancels the Glide future. preload loads a stored
 * file through GlideApp and maps Glide's callbacks onto an emitter.
 */
package com.alvevo.lib.downloader

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey
import com.alvevo.lib.GlideApp
import com.facebook.FacebookSdk
import timber.log.Timber
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Predicate
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class GlideDownloader: Downloader<String, File> {

    private val url: String
    /**
     * Stored as the application context, so no Activity or other short-lived context is held by
     * this object.
     */
    private val aContext: Context

    private constructor(context: Context, url: String) {
        this.url = url
        this.aContext = context.applicationContext
    }

    /**
     * The url argument, not the field, is what gets loaded. A file rejected by verifier is dropped
     * by filter, so the stream completes with no item.
     */
    override fun download(url: String, verifier: Predicate<File>): Observable<File> {
        return object : Observable<File>() {
            override fun subscribeActual(observer: Observer<in File>) {
                var listener: Listener? = null
                try {
                    // Integer.MIN_VALUE on both sides equals Glide's Target.SIZE_ORIGINAL, so the
                    // file is fetched at its original size; submit returns at once with a
                    // FutureTarget.
                    val future = Glide.with(aContext)
                            .downloadOnly().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    listener = Listener(future)
                    // The observer gets the Disposable before the blocking get, so it can cancel
                    // while the download is in flight.
                    observer.onSubscribe(listener)
                    if(!listener.isDisposed) {
                        // Blocks the subscribing thread until Glide finishes; if dispose cancels
                        // the future meanwhile, get throws and the catch sees a disposed listener
                        // and stays silent.
                        val file = future.get()
                        observer.onNext(file)
                    }
                    if(!listener.isDisposed) {
                        observer.onComplete()
                    }
                    future.request?.clear()
                } catch (e: Throwable) {
                    // Fatal errors are rethrown rather than sent to the observer.
                    Exceptions.throwIfFatal(e)
                    if(listener?.isDisposed == false) {
                        observer.onError(e)
                    }
                }
            }
        }.filter(verifier)
    }

    // Cancels the pending Glide request when the subscriber disposes
    private class Listener constructor(private val future: FutureTarget<File>): Disposable {

        private val disposed = AtomicBoolean(false)

        override fun dispose() {
            // getAndSet makes cancel run only once, even if dispose is called from several
            // threads.
            if(disposed.getAndSet(true).not()) {
                future.cancel(true)
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }
    }

    companion object {
        @JvmStatic
        fun preload(url: String, file: File): Observable<Boolean> {
            // Emits true once the drawable is ready, then completes; it never emits false, since a
            // failure arrives as onError. The url is the signature, so the cache key of the loaded
            // file includes it.
            val observable = Observable.create<Boolean> { observableEmitter ->
                GlideApp.with(FacebookSdk.getApplicationContext())
                        .load(file)
                        .signature(ObjectKey(url))
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                                Timber.d("Failed ")
                                if (e != null) {
                                    Exceptions.throwIfFatal(e)
                                    if (!observableEmitter.isDisposed ) {
                                        observableEmitter.onError(e)
                                    }
                                }
                                // Returning false lets Glide go on to its normal failure handling
                                // on the target.
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                // Returning false leaves delivery to the SimpleTarget below, which
                                // does the emitting.
                                return false
                            }
                        })
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                Timber.d("Resource ready")
                                if (!observableEmitter.isDisposed) {
                                    observableEmitter.onNext(true)
                                    observableEmitter.onComplete()
                                }
                            }
                        })
            }
            return observable
        }
    }
}
