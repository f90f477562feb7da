/*
 * Provides a full-width row with a title, sized to the theme's action bar height, for use as a
 * RecyclerView item. Every constructor inflates the layout, looks up the title and then calls
 * initViewProperty, which needs the title to be found already. setVisibility is overridden to act
 * on the title alone.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.util.getColorCompat
import com.alvevo.lib.util.inflateLayout

class CHHLoadPreviousView : LinearLayout {

    private val titleTextView: TextView

    constructor(context: Context) : super(context) {
        inflateLayout(R.layout.view_group_load_previous_lib)
        titleTextView = findViewById(R.id.title_text_view_lib)
        initViewProperty()
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(R.layout.view_group_load_previous_lib)
        titleTextView = findViewById(R.id.title_text_view_lib)
        initViewProperty()
    }

    @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(R.layout.view_group_load_previous_lib)
        titleTextView = findViewById(R.id.title_text_view_lib)
        initViewProperty()
    }

    private fun initViewProperty() {
        val typedValue = TypedValue()
        // The attribute's data is a complex dimension. complexToDimensionPixelSize converts it for
        // this screen's density, so 56dp at density 2.0 gives 112 px.
        context.theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        val actionBarHeight = TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                resources.displayMetrics
        )
        layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                actionBarHeight
        )
        // The same TypedValue is reused. With resolveRefs true, its resourceId names the theme's
        // selectable background drawable, which gives the title touch feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        titleTextView.setBackgroundResource(typedValue.resourceId)
        setBackgroundColor(getColorCompat(R.color.load_previous_background_color_lib))
        orientation = VERTICAL
    }

    /**
     * The layout keeps its own visibility, so its background and height stay in place while only
     * the title is hidden or shown.
     */
    override fun setVisibility(visibility: Int) {
        titleTextView.visibility = visibility
    }
}
