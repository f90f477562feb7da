/*
 * Provides a vertical menu row with a label, a counter and a divider, set up from XML attributes
 * and later through setters. Construction first sets layout params, background and orientation. It
 * then inflates the content, finds the three child views and reads the menu_label, show_arrow and
 * show_divider attributes. In this class, the counter becomes visible when show_arrow is true or
 * when setMenuCounter gets a non-empty string.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.util.inflateLayout

class CHHProfileMenuButtonViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val menuLabel: TextView
    private val menuCounter: TextView
    private val menuDivider: View

    init {
        initViewProperty()
        inflateLayout(R.layout.view_group_profile_menu_button)
        menuLabel = findViewById(R.id.profile_menu_button_label_lib)
        menuCounter = findViewById(R.id.profile_menu_button_counter_lib)
        menuDivider = findViewById(R.id.profile_menu_button_divider_lib)
        val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CHHProfileMenuButtonViewGroup, 0, 0)
        try {
            typedArray.let { array ->
                array.getString(R.styleable.CHHProfileMenuButtonViewGroup_menu_label)?.let {
                    setMenuLabel(it)
                }
                // show_arrow defaults to false, so the counter starts GONE, while show_divider
                // defaults to true, so the divider starts VISIBLE.
                menuCounter.visibility = if (array.getBoolean(
                        R.styleable.CHHProfileMenuButtonViewGroup_show_arrow, false))
                    View.VISIBLE else View.GONE
                menuDivider.visibility = if (array.getBoolean(
                        R.styleable.CHHProfileMenuButtonViewGroup_show_divider, true))
                    View.VISIBLE else View.GONE
            }
        } finally {
            // Recycling in finally releases the array even if reading an attribute throws.
            typedArray?.recycle()
        }
    }

    private fun initViewProperty() {
        layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.selector_button_common_settings_lib)
        orientation = LinearLayout.VERTICAL
    }

    fun setMenuLabel(label: String) {
        menuLabel.text = label
    }

    /**
     * A null or empty count leaves the counter as it was, and a counter that is already visible
     * stays visible.
     */
    fun setMenuCounter(count: String?) {
        if (!count.isNullOrEmpty()) {
            menuCounter.visibility = View.VISIBLE
            menuCounter.text = count
        }
    }
}
