/*
 * Turns touches on a View into an Observable stream of single and double tap events. Subscribing
 * builds a Listener that is both the subscription's disposable and the view's touch listener, and
 * it feeds each touch into a gesture detector whose callbacks emit TapEvents. Disposing clears the
 * view's touch listener. A view holds only one touch listener, so a newer subscription replaces
 * the listener of an older one.
 */
package com.alvevo.lib.util.tap

import android.support.v4.view.GestureDetectorCompat
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.alvevo.lib.util.checkMainThread

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class RxTapGestures private constructor() {

    /**
     * MainThreadDisposable runs onDispose on the main thread, so the listener is removed from the
     * view on the thread that owns it.
     */
    class Listener(private val view: View,
                   observer: Observer<in TapEvent>) : MainThreadDisposable(), View.OnTouchListener {

        private val gestureDetectorCompat: GestureDetectorCompat = GestureDetectorCompat(
                view.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Returning true claims the gesture, so the detector keeps reporting the taps
                    // that follow. Once disposed, it returns false and later touches are not
                    // consumed.
                    override fun onDown(e: MotionEvent): Boolean {
                        return !isDisposed
                    }

                    // The detector calls this only after ruling out a second tap, so a double tap
                    // emits DOUBLE without a SINGLE before it.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        if (!isDisposed) {
                            observer.onNext(TapEvent.create(view, TapEvent.Kind.SINGLE))
                        }
                        return true
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        if (!isDisposed) {
                            observer.onNext(TapEvent.create(view, TapEvent.Kind.DOUBLE))
                        }
                        return true
                    }
                }
        )

        /**
         * Every touch passes through the detector, and its result decides whether the view
         * consumes the event.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return gestureDetectorCompat.onTouchEvent(event)
        }

        override fun onDispose() {
            view.setOnTouchListener(null)
        }
    }

    private class TapGesturesOnSubscribe(private val view: View) : Observable<TapEvent>() {
        override fun subscribeActual(observer: Observer<in TapEvent>) {
            // Nothing is created or attached unless checkMainThread accepts the observer.
            if (checkMainThread(observer)) {
                val listener = Listener(view, observer)
                // onSubscribe runs before the listener is attached, so the observer can dispose
                // before any touch is delivered.
                observer.onSubscribe(listener)
                view.setOnTouchListener(listener)
            }
        }
    }

    companion object {

        fun tapEvents(view: View): Observable<TapEvent> {
            return TapGesturesOnSubscribe(view)
        }
    }
}
