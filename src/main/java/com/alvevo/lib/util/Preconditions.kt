package com.alvevo.lib.util

import android.os.Looper
import io.b.u
import io.b.b.c_2
import io.b.e.b.a_2

internal fun checkMainThread(observer: u<*>): Boolean {
    // Off the main looper, the observer gets onSubscribe before onError. The false result tells
    // the caller to stop.
    return if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(c_2.a(a_2.b))
        observer.onError(IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().name))
        false
    } else true
}
