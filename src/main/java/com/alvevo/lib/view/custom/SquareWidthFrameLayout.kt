/*
 * Frame layout, open for subclassing, that measures its height under its width constraint so it
 * lays out as a width-sized square box.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class SquareWidthFrameLayout : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is passed for both axes, so with an exact 200px width the height is also
        // measured against exactly 200px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
