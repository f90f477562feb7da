/*
 * Adds a smooth scroll to the pre-caching layout manager that ends with the target item aligned to
 * the start (top) of the list, not wherever it first becomes visible.
 */
package com.alvevo.lib.helper

import android.content.Context
import android.graphics.PointF
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView

class PreCachingWithSmoothScrollLayoutManager : PreCachingLayoutManager {

    constructor(context: Context, orientation: Int = VERTICAL, reverseLayout: Boolean = false) :
            super(context, orientation, reverseLayout)

    constructor(context: Context, extraLayoutSpace: Int) : super(context, extraLayoutSpace)

    /**
     * Each call builds a fresh scroller, because one smooth scroller serves a single target
     * position. The state argument is not used.
     */
    override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State?,
            position: Int
    ) {
        val context = recyclerView.context
        val scroller = TopSnappedSmoothScroller(context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    private inner class TopSnappedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }

        /**
         * Passes direction lookup to the enclosing layout manager, so the scroller knows which way
         * to travel toward a position that is off screen.
         */
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@PreCachingWithSmoothScrollLayoutManager
                    .computeScrollVectorForPosition(targetPosition)
        }
    }

}
