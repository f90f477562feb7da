/*
 * Shows an icon with an optional text line, both configured only through XML attributes that are
 * read once in init. The attributes are read from the TypedArray by fixed index, so those indices
 * must match the order of Styleables.ToolTipView. There are no setters, so nothing changes after
 * construction.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.sylefen.mobile.AppIds.Styleables
import com.sylefen.mobile.AppIds.ViewIds
import com.jet8coin.mobile.R
import com.alvevo.lib.util.inflateLayout
import com.alvevo.lib.util.isNotNullAndNotEmpty

class ToolTipView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private var viewCache: HashMap<Int, View>? = null

    private var iconResId: Int = 0
    private var text: String? = null
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0
    private var paddingLeft: Int = 0
    private var paddingRight: Int = 0

    init {
        this.inflateLayout(R.layout.tool_tip_view_new)

        val typedArray = context.obtainStyledAttributes(attrs,
                Styleables.ToolTipView, 0, 0)

        // recycle sits in finally so the TypedArray is returned even if a read throws.
        try {
            // An absent icon attribute falls back to app_logo_lib.
            iconResId = typedArray.getResourceId(0, R.drawable.app_logo_lib)
            text = typedArray.getString(5)
            paddingTop = typedArray.getDimensionPixelSize(4, 0)
            paddingBottom = typedArray.getDimensionPixelSize(1, 0)
            paddingLeft = typedArray.getDimensionPixelSize(2, 0)
            paddingRight = typedArray.getDimensionPixelSize(3, 0)
        } finally {
            typedArray?.recycle()
        }

        if (iconResId != 0) {
            (getCachedView(ViewIds.toolTipImageView) as ImageView).setImageResource(iconResId)
        }

        // For null or empty text, the text view keeps its layout defaults. Only when text is
        // present are the four paddings applied, to the text view rather than this frame, and the
        // text colour set.
        if (text.isNotNullAndNotEmpty()) {
            (getCachedView(ViewIds.toolTipTextView) as TextView).text = text

            (getCachedView(ViewIds.toolTipTextView) as TextView).setPadding(paddingLeft, paddingTop,
                    paddingRight, paddingBottom)
            (getCachedView(ViewIds.toolTipTextView) as TextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.all_onAccent))
        }
    }

    private fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![resId]
        if (view == null) {
            view = findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    }
