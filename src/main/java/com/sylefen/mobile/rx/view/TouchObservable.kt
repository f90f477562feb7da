package com.sylefen.mobile.rx.view

import android.view.MotionEvent
import android.view.View
import com.alvevo.lib.util.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * Watches events on touch motion and hands them off to the observer. If at any point the consumer
 * cancels the flow, the provided {@link View} is disposed of its touch motion listeners.
 *
 * By default, don't consume the motion event.
 */
class TouchObservable(private val view: View) : Observable<MotionEvent>() {
    override fun subscribeActual(observer: Observer<in MotionEvent>) {
        if (!checkMainThread(observer)) {
            return
        }

        val listener = TouchListener(view, observer)
        observer.onSubscribe(listener)
        // Replaces any existing touch listener, including the gesture observable's, so only one of
        // them receives events on a given view.
        view.setOnTouchListener(listener)
    }

    class TouchListener(
            private val view: View,
            private val observer: Observer<in MotionEvent>
    ) : MainThreadDisposable(), View.OnTouchListener {
        override fun onDispose() {
            view.setOnTouchListener(null)
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Events that arrive after disposal are not forwarded.
            if (!isDisposed) {
                observer.onNext(event)
            }
            // Always returns false, so the view's own touch handling still runs.
            return false
        }
    }
}
