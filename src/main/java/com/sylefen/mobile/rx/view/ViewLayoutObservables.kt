/*
 * Entry point for a stream of layout changes on one view.
 */
package com.sylefen.mobile.rx.view

import android.view.View
import io.reactivex.Observable

object ViewLayoutObservables {
    @JvmStatic
    fun layoutChanges(view: View): Observable<out View> = LayoutChangeObservable(view)
}
