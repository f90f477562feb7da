/*
 * Entry points for gesture and raw touch streams on one view.
 */
package com.sylefen.mobile.rx.view

import android.view.MotionEvent
import android.view.View
import io.reactivex.Observable

object ViewObservables {
    @JvmStatic
    fun gestureEvents(view: View): Observable<ViewGestureEvent> = TouchGestureObservable(view)

    @JvmStatic
    fun touchEvents(view: View): Observable<MotionEvent> = TouchObservable(view)
}
