/*
 * Guards Rx sources that must run on the main thread. Off that thread the observer gets a no-op
 * disposable and then an IllegalStateException, and false tells the caller to stop.
 */
package com.alvevo.lib.util

import android.os.Looper
import io.reactivex.Observer
import io.reactivex.disposables.Disposables
import io.reactivex.internal.functions.Functions

internal fun checkMainThread(observer: Observer<*>): Boolean {
    return if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(Disposables.fromRunnable(Functions.EMPTY_RUNNABLE))
        observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        false
    } else true
}
