/*
 * Draws a divider drawable under every visible child of a RecyclerView, on top of the children.
 * The drawable is loaded once in the constructor, and when it is missing nothing is drawn.
 */
package com.sylefen.mobile.adapter.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import com.jet8coin.mobile.R

class DividerItemDecoration constructor(context: Context) : RecyclerView.ItemDecoration() {
    private val divider: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.divider_line)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            return
        }

        // Dividers span the list's width minus its left and right padding.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // Each divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
