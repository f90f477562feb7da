/*
 * Scroll listener that enables pull-to-refresh only while the list is at its top, so a downward
 * swipe mid-list scrolls instead of refreshing.
 */
package com.alvevo.lib.listener

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView

class RecycleSwipeRefreshListener @JvmOverloads constructor(
        private val swipeRefreshLayout: SwipeRefreshLayout,
        private val isRefresh: Boolean = true
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The first child's top turns negative once that child scrolls partly off screen. An empty
        // list counts as 0, which keeps refresh enabled.
        val topRowVerticalPosition =
                if (recyclerView == null || recyclerView.childCount == 0) 0
                else recyclerView.getChildAt(0).top
        if (isRefresh) {
            swipeRefreshLayout.isEnabled = topRowVerticalPosition >= 0
        }
    }

}
