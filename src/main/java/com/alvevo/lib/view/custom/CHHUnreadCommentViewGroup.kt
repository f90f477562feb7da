/*
 * A row for a RecyclerView that inflates an unread-comment layout and shows a pluralised unread
 * count on a background colour. Each of the three constructors repeats the same setup:
 * RecyclerView layout params, the default unread background, inflation, and finally the TextView
 * lookup, which must follow inflation. Callers can then update the count with setUnreadText and
 * change the background with setUnreadBackground.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.util.getColorCompat
import com.alvevo.lib.util.inflateLayout

/**
 * @brief Inflated layout for unread comment

 */
class CHHUnreadCommentViewGroup : LinearLayout {

    private val unreadText: TextView

    /**
     * Width matches the parent and height wraps the content. The three constructors are identical,
     * so any change must be made in all three.
     */
    constructor(context: Context) : super(context) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(getColorCompat(R.color.background_unread_comment_lib))
        inflateLayout(R.layout.view_group_unread_comment_lib)

        unreadText = findViewById(R.id.unread_text_view_lib) as TextView
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(getColorCompat(R.color.background_unread_comment_lib))
        inflateLayout(R.layout.view_group_unread_comment_lib)

        unreadText = findViewById(R.id.unread_text_view_lib) as TextView
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context, attrs, defStyle) {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(getColorCompat(R.color.background_unread_comment_lib))
        inflateLayout(R.layout.view_group_unread_comment_lib)

        unreadText = findViewById(R.id.unread_text_view_lib) as TextView
    }

    /**
     * text is a count, not a string. It selects the plural form and is also passed as the format
     * argument. In English, 1 picks the "one" form and 3 picks the "other" form.
     */
    fun setUnreadText(text: Int) {
        unreadText.text = context.resources
                .getQuantityString(R.plurals.comment_textview_unread_lib, text, text)
    }

    /**
     * color is a colour resource id, not a colour value. It goes through getColorCompat just like
     * the default set in the constructors.
     */
    fun setUnreadBackground(color: Int) {
        setBackgroundColor(getColorCompat(color))
    }
}
