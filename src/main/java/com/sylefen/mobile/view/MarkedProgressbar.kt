/*
 * Progress bar that draws a vertical marker line over its full height at a fraction of its width,
 * with the colour, position and stroke width read from styled attributes.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import com.sylefen.mobile.AppIds

class MarkedProgressbar @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr) {

    var markerPosition: Float = 0f
    private val paint = Paint()

    init {
        context.obtainStyledAttributes(attrs, AppIds.Styleables.MarkedProgressbar, defStyleAttr, 0).apply {
            try {
                // Index 1 is read as a fraction with base and parent base 1 and a default of 0; at
                // 0.75 on a bar 400 px wide, the line is drawn at x = 300.
                markerPosition = getFraction(1,
                        1,
                        1,
                        0f)
                paint.color = getColor(0, Color.BLACK)
                paint.strokeWidth = getDimensionPixelSize(2, 5).toFloat()
            } finally {
                this.recycle()
            }
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(width * markerPosition, 0f, width * markerPosition, height.toFloat(), paint)
    }
}
