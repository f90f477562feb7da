/*
 * An AppCompatTextView that takes its typeface from a font name given in XML, or from the
 * lato_light string resource when no name is given. The constructor skips all font work in edit
 * mode. Otherwise it reads font_lib and passes the name to setFont. setFont builds a
 * TypefaceQueryBuilder query from the name and asks TypefacePool for the typeface, and the view
 * applies the typeface when the pool calls back.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

import com.alvevo.lib.R
import com.alvevo.lib.util.TypefacePool
import com.alvevo.lib.util.TypefaceQueryBuilder

class CHHTextView : AppCompatTextView {

    constructor(context: Context) : this(context, attrs = null, defStyle = 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
            defStyle) {
        // Do not touch the fonts when in edit mode.
        if (isInEditMode) {
            return
        }

        // defStyle is passed as the default style attribute, so a style supplied by the theme can
        // provide font_lib.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.CHHTextView, defStyle, 0)

        try {
            val fontSet = ta.getString(R.styleable.CHHTextView_font_lib)

            if (fontSet != null)
                setFont(fontSet)
            else
                setFont(context.resources.getString(R.string.lato_light))
        } finally {
            ta?.recycle()
        }
    }

    /**
     * Set font type to be a value of the string

     * @param fontName font name as string
     */
    fun setFont(fontName: String) {
        // The typeface is set only in onLoaded, so the view can show its previous typeface until
        // the callback runs. If setFont is called twice, whichever callback runs last decides the
        // font.
        TypefacePool.getTypeface2(
                context,
                TypefaceQueryBuilder.fromTtfName(fontName).build(),
                object : TypefacePool.Callback {
                    override fun onLoaded(typeface: Typeface) {
                        setTypeface(typeface)
                    }
                })
    }
}
