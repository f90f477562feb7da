/*
 * Provides a ListView whose vertical scroll offset is estimated from item heights. Each height is
 * cached when its row is the first visible one, and positions above that were never first visible
 * add nothing to the sum.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

import java.util.Hashtable

class CHHListView : ListView {

    private val listViewItemHeights = Hashtable<Int, Int>()

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    // Adds the cached heights of the items above the first visible one.
    override fun computeVerticalScrollOffset(): Int {
        val firstChild = getChildAt(0)
        if (firstChild == null) {
            return 0
        } else {
            var offset = 0
            // For example, first visible position 2 with top -30 and cached heights 100 and 120
            // for positions 0 and 1 gives 30 + 100 + 120 = 250.
            offset -= firstChild.top
            listViewItemHeights[firstVisiblePosition] = firstChild.height
            (0 until firstVisiblePosition).filter(listViewItemHeights::containsKey).forEach {
                val height = listViewItemHeights[it] ?: 0
                offset += height
            }
            return offset
        }
    }
}
