/*
 * Video view that always measures as a square: it lets the parent TextureVideoView measure, then
 * reuses the measured width as the height.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet

class SquareVideoView : TextureVideoView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        // The measured height is discarded, so a 300px-wide result becomes 300x300 whatever the
        // height spec allowed.
        setMeasuredDimension(width, width)
    }
}
