/*
 * Adapts a Kotlin function of view and index into a ButterKnife action.
 */
package com.sylefen.mobile.adapter.feed

import android.view.View
import butterknife.ButterKnife

internal class ViewActionWrapper(private val action: (View, Int) -> Unit)
    : ButterKnife.Action<View> {
    override fun apply(view: View, index: Int) {
        action.invoke(view, index)
    }
}
