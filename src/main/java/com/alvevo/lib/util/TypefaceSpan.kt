/*
 * A span that sets its typeface, the font_size_medium size and subpixel rendering on the paint.
 * Measuring and drawing use separate paints, so both methods apply the same values to keep the
 * laid-out text matching the drawn text.
 */
package com.alvevo.lib.util

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.alvevo.lib.R

class TypefaceSpan(private val context: Context, private val typeface: Typeface): MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.typeface = typeface
        tp.textSize = context.resources.getDimension(R.dimen.font_size_medium)
        tp.flags = tp.flags or TextPaint.SUBPIXEL_TEXT_FLAG
    }

    override fun updateMeasureState(p: TextPaint) {
        p.typeface = typeface
        p.textSize = context.resources.getDimension(R.dimen.font_size_medium)
        p.flags = p.flags or TextPaint.SUBPIXEL_TEXT_FLAG
    }
}
