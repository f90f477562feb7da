/*
 * A CoreScalableVideoView whose height is its offered width divided by 0.75, ignoring the height
 * spec and never calling super.onMeasure. For example, a width of 720 gives a height of 960, a 3:4
 * portrait frame.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CoreScalableVideoViewPlayback : CoreScalableVideoView {
    companion object {
        private const val ASPECT_RATIO = .75
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = (width / ASPECT_RATIO).toInt()
        setMeasuredDimension(width, height)
    }
}
