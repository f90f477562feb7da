/*
 * A LinearLayoutManager that asks RecyclerView to lay out a fixed number of extra pixels beyond
 * the visible area, so upcoming rows are built before they scroll in. By default this is twice the
 * screen height, and each layout pass returns the stored value unchanged.
 */
package com.alvevo.lib.helper

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alvevo.lib.util.ContextUtil

open class PreCachingLayoutManager : LinearLayoutManager {

    private var extraLayoutSpace = -1

    constructor(context: Context, orientation: Int = VERTICAL, reverseLayout: Boolean = false):
            super(context, orientation, reverseLayout) {
        this.extraLayoutSpace = ContextUtil.getScreenHeight(context) * 2
    }

    constructor(context: Context, extraLayoutSpace: Int) : super(context) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    fun setExtraLayoutSpace(extraLayoutSpace: Int) {
        this.extraLayoutSpace = extraLayoutSpace
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return extraLayoutSpace
    }

}
