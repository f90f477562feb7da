/*
 * Provides a LinearLayout whose contents come entirely from the inflated button_icon_text_lib
 * layout, with no other setup.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.alvevo.lib.R
import com.alvevo.lib.util.inflateLayout

class IconTextButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflateLayout(R.layout.button_icon_text_lib)
    }
}
