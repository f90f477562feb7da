/*
 * Turns touches on a view into a stream of gesture kinds. onTouch emits touch-down and long-press
 * release itself, then passes each event to a GestureDetector whose callbacks emit double click,
 * confirmed single click and long press. longPressActive links the two paths, so a long hold and
 * lift yields TOUCH_DOWN_CONFIRM, LONG_PRESS_CONFIRM, LONG_PRESS_RELEASE.
 */
package com.sylefen.mobile.rx.view

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.alvevo.lib.util.checkMainThread
import com.sylefen.mobile.rx.view.ViewGestureEvent.GestureKind.DOUBLE_CLICK_CONFIRM
import com.sylefen.mobile.rx.view.ViewGestureEvent.GestureKind.LONG_PRESS_CONFIRM
import com.sylefen.mobile.rx.view.ViewGestureEvent.GestureKind.LONG_PRESS_RELEASE
import com.sylefen.mobile.rx.view.ViewGestureEvent.GestureKind.SINGLE_CLICK_CONFIRM
import com.sylefen.mobile.rx.view.ViewGestureEvent.GestureKind.TOUCH_DOWN_CONFIRM
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class TouchGestureObservable(private val view: View) : Observable<ViewGestureEvent>() {
    override fun subscribeActual(observer: Observer<in ViewGestureEvent>) {
        if (!checkMainThread(observer)) {
            return
        }

        val listener = TouchGestureListener(view, observer)
        observer.onSubscribe(listener)
        // A view holds one touch listener, so this replaces any earlier one, and disposal sets it
        // to null.
        view.setOnTouchListener(listener)
    }

    inner class TouchGestureListener(
            private val view: View,
            private val observer: Observer<in ViewGestureEvent>
    ) : MainThreadDisposable(), View.OnTouchListener {
        /**
         * True from a detected long press until the next up, cancel or outside event, or a tap
         * callback.
         */
        private var longPressActive = false
        private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
            // A clickable view takes the down in its own onTouchEvent. Any other view needs it
            // taken here, or the rest of the gesture is never delivered.
            override fun onDown(e: MotionEvent): Boolean = !view.isClickable

            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (!isDisposed) {
                    observer.onNext(ViewGestureEvent.of(DOUBLE_CLICK_CONFIRM))
                }
                longPressActive = false
                return super.onDoubleTap(e)
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (!isDisposed) {
                    observer.onNext(ViewGestureEvent.of(SINGLE_CLICK_CONFIRM))
                }
                longPressActive = false
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                if (!isDisposed) {
                    observer.onNext(ViewGestureEvent.of(LONG_PRESS_CONFIRM))
                }
                longPressActive = true
            }
        }

        private val gestureDetector = GestureDetector(view.context, gestureListener)

        override fun onDispose() {
            view.setOnTouchListener(null)
        }

        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.actionMasked) {
                // Emitted before the detector sees the down, so it comes ahead of any gesture
                // callback for the same touch.
                MotionEvent.ACTION_DOWN -> if (!isDisposed) {
                    observer.onNext(ViewGestureEvent.of(TOUCH_DOWN_CONFIRM))
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> if (longPressActive) {
                    if (!isDisposed) {
                        observer.onNext(ViewGestureEvent.of(LONG_PRESS_RELEASE))
                    }
                    longPressActive = false
                }
            }

            // The detector's result decides whether the event counts as consumed; for a clickable
            // view onDown returns false, so the down also reaches the view's own onTouchEvent.
            return gestureDetector.onTouchEvent(motionEvent)
        }

    }
}
