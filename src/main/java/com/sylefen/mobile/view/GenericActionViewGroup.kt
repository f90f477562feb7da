/*
 * Inflates a fixed layout with a header, a message, an action label and a spacer, fills them from
 * styled XML attributes, and lets callers replace the texts and the action later. The action label
 * and the spacer are shown or hidden together: in the constructor by whether attribute index 0 has
 * text, and later by whether setAction gets a non-null action. A tap on the label reaches the
 * stored Action through the ButterKnife click binding, so nothing runs until setAction or
 * setActionWithText has stored one.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.content.res.TypedArray
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sylefen.mobile.AppIds
import com.jet8coin.mobile.R
import com.alvevo.lib.util.inflateLayout

class GenericActionViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    interface Action {
        fun perform(context: Context)
    }

    private var action: Action? = null

    /**
     * Inflating must come first, because the ButterKnife binding and every findViewById below need
     * the child views to exist.
     */
    init {
        this.inflateLayout(R.layout.view_group_generic_action)
        ButterKnife.bind(this)

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, AppIds.Styleables.GenericActionViewGroup, defStyleAttr, 0)
        try {
            // Indices 2 and 1 fill the message and the header only when they are set, so otherwise
            // the layout's own text stays.
            typedArray.getString(2)?.let {
                findViewById<TextView>(AppIds.ViewIds.messageTextView).text = it
            }

            typedArray.getString(1)?.let {
                findViewById<TextView>(AppIds.ViewIds.headerTextView).text = it
            }

            // Even when the label is shown here, tapping it does nothing, since no Action has been
            // stored yet.
            if (typedArray.getString(0) != null) {
                findViewById<Space>(AppIds.ViewIds.emptySpace).visibility = View.VISIBLE
                findViewById<TextView>(AppIds.ViewIds.actionTextView).text = typedArray.getString(0)
            } else {
                findViewById<Space>(AppIds.ViewIds.emptySpace).visibility = View.GONE
                findViewById<TextView>(AppIds.ViewIds.actionTextView).visibility = View.GONE
            }

            // Index 3 equal to 1 gives a 20dp spacer, and any other value, including the default
            // 0, gives 40dp; at density 3.0 that is 60 px versus 120 px.
            val actionProportion = typedArray.getInt(3, 0)
            val newHeight: Int = if (actionProportion == 1) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
            } else {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
            }

            val layoutParams: ViewGroup.LayoutParams = findViewById<Space>(AppIds.ViewIds.emptySpace).layoutParams
            layoutParams.height = newHeight
            // Assigning the params back, not only changing the height, makes the view request a
            // new layout with the new height.
            findViewById<Space>(AppIds.ViewIds.emptySpace).layoutParams = layoutParams
        } finally {
            typedArray?.recycle()
        }
    }

    @OnClick(R.id.actionTextView)
    fun onActionClick() {
        action?.perform(context)
    }

    fun setHeaderAndMessageRes(@StringRes headerRes: Int, @StringRes messageRes: Int) {
        val header = context.getString(headerRes)
        val message = context.getString(messageRes)
        setHeaderAndMessage(header, message)
    }

    fun setHeaderAndMessage(headerText: String, messageText: String) {
        findViewById<TextView>(AppIds.ViewIds.headerTextView).text = headerText
        findViewById<TextView>(AppIds.ViewIds.messageTextView).text = messageText
    }

    fun setActionWithText(@StringRes text: Int, action: Action?) {
        // Resource id 0 gives an empty label without a lookup, but visibility still follows the
        // action, so a non-null action with id 0 shows an empty clickable label.
        val actionText = if (text == 0) "" else context.getString(text)
        findViewById<TextView>(AppIds.ViewIds.actionTextView).text = actionText
        setAction(action)
    }

    fun setAction(newAction: Action?) {
        action = newAction
        val visible = action != null
        findViewById<TextView>(AppIds.ViewIds.actionTextView).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<Space>(AppIds.ViewIds.emptySpace).visibility = if (visible) View.VISIBLE else View.GONE
        findViewById<TextView>(AppIds.ViewIds.actionTextView).isClickable = visible
    }
}
