/*
 * Adds spacing around grid cells by setting each item's offsets from its column, which is its
 * adapter position modulo spanCount. With includeEdge and spanCount 3, spacing 30, the columns get
 * left/right offsets of 30/10, 20/20 and 10/30. Adjacent gaps and both outer edges each total 30.
 * Without the edge, the offsets are 0/20, 10/10 and 20/0.
 */
package com.alvevo.lib.view.custom

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Rows after the first get a top gap, so the first row sits flush with the top when
            // edges are excluded.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
