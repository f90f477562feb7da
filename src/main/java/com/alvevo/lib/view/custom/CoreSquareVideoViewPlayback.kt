/*
 * A CoreScalableVideoView that lets the superclass measure and then sets the height equal to the
 * measured width, so a width of 1080 gives a 1080 by 1080 view.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet

class CoreSquareVideoViewPlayback : CoreScalableVideoView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Reading measuredWidth after super.onMeasure keeps the width the superclass settled on
        // rather than the raw size from the spec.
        val width = measuredWidth
        setMeasuredDimension(width, width)
    }
}
