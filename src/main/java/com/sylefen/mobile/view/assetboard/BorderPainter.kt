/*
 * Draws a dashed white outline through four corner points, but only while visibility equals
 * View.VISIBLE; the caller toggles that field and draws inside its own scaled canvas.
 */
package com.sylefen.mobile.view.assetboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.view.View
import com.alvevo.lib.util.ContextUtil

class BorderPainter(val context: Context) {

    /**
     * Starts at 0, which is View.VISIBLE, so the border shows by default.
     */
    internal var visibility: Int = 0

    internal val paint: Paint = Paint()
    internal val path = Path()

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
    }

    fun drawBorder(canvas: Canvas, topLeft: Point, topRight: Point, botLeft: Point, botRight: Point, scale: Float) {
        if (visibility == View.VISIBLE) {
            // Divided by scale because the canvas is already scaled: at scale 2, a 2dp stroke and
            // 10-unit dashes render as 4dp and 20.
            paint.strokeWidth = ContextUtil.dpToPx(context, 4f / scale)
            paint.pathEffect = DashPathEffect(floatArrayOf(20f / scale, 20f / scale), 0f)
            path.reset()
            path.moveTo(topLeft.x.toFloat(), topLeft.y.toFloat())
            path.lineTo(topRight.x.toFloat(), topRight.y.toFloat())
            path.lineTo(botRight.x.toFloat(), botRight.y.toFloat())
            path.lineTo(botLeft.x.toFloat(), botLeft.y.toFloat())
            path.lineTo(topLeft.x.toFloat(), topLeft.y.toFloat())
            canvas.drawPath(path, paint)
        }
    }

}
