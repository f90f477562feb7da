/*
 * A vertical row with a white background that inflates a profile menu label layout and shows one
 * line of text in it. The two shorter constructors chain into the three-argument one. That
 * constructor sets the layout params, inflates the layout and looks up the TextView. It then
 * applies an optional label attribute from XML. setMenuLabel can replace the text at any time
 * after construction.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.util.getColorCompat
import com.alvevo.lib.util.inflateLayout

/**
 * Inflated layout for profile menu labels
 */
class CHHProfileMenuLabelViewGroup : LinearLayout {

    private val menuLabel: TextView

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context, attrs, defStyle) {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(getColorCompat(android.R.color.white))
        orientation = LinearLayout.VERTICAL
        inflateLayout(R.layout.view_group_profile_menu_label)

        // This lookup must come after inflateLayout, because the TextView exists only once the
        // layout is inflated. It must also come before setMenuLabel runs below, since that method
        // writes to menuLabel.
        menuLabel = findViewById(R.id.profile_menu_label_text_lib) as TextView

        val ta = context.theme
                .obtainStyledAttributes(attrs, R.styleable.CHHProfileMenuLabelViewGroup, 0, 0)
        try {
            val text = ta.getString(R.styleable.CHHProfileMenuLabelViewGroup_label)
            // getString returns null when the label attribute is absent, as it is when attrs is
            // null, so the text stays as the layout defines it.
            text?.apply {
                setMenuLabel(text)
            }
        } finally {
            ta?.recycle()
        }
    }

    fun setMenuLabel(label: String) {
        menuLabel.text = label
    }
}
