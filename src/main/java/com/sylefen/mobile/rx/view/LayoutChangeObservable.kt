/*
 * Emits the view each time its layout changes, until disposed; disposal removes the listener from
 * the view on the main thread.
 */
package com.sylefen.mobile.rx.view

import android.view.View
import com.alvevo.lib.util.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class LayoutChangeObservable(private val view: View) : Observable<View>() {
    override fun subscribeActual(observer: Observer<in View>) {
        // When the check returns false, no listener is registered.
        if (!checkMainThread(observer)) {
            return
        }

        val listener = LayoutChangeListener(view, observer)
        // The observer gets the disposable before the listener is added, so it can dispose early;
        // the isDisposed check then drops any later callback.
        observer.onSubscribe(listener)
        view.addOnLayoutChangeListener(listener)
    }

    class LayoutChangeListener(
            private val view: View,
            private val observer: Observer<in View>
    ) : MainThreadDisposable(), View.OnLayoutChangeListener {
        override fun onDispose() {
            view.removeOnLayoutChangeListener(this)
        }

        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            if (!isDisposed) {
                observer.onNext(v)
            }
        }

    }
}
