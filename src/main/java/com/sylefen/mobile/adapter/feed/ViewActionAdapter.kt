/*
 * Adapts a (View, Int) lambda to a ButterKnife Action, passing view and index straight through.
 */
package com.sylefen.mobile.adapter.feed

import android.view.View
import butterknife.ButterKnife

class ViewActionAdapter(private val function: (View, Int) -> Unit) : ButterKnife.Action<View>{
    override fun apply(view: View, index: Int) = function.invoke(view, index)
}
