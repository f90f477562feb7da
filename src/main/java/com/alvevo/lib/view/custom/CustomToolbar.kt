/*
 * Provides a toolbar that fills itself with its own inflated layout. The layout holds a close
 * icon, a title label, a "next" text label and a publish button, which is an image inside a
 * clickable linear layout. Each constructor removes the content insets, inflates the layout, looks
 * up the five views and wires their clicks to one optional listener. Close clicks go to
 * onCloseButtonClick, while both the next label and the publish layout go to onNextButtonClick.
 * The remaining methods only change the visibility, enabled state, colors, icons or text of those
 * cached views.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.util.getColorCompat

import java.util.Locale

class CustomToolbar : Toolbar {

    /**
     * Callback for the toolbar's buttons, reached only through the
     * setOnClickListener(OnClickListener) overload below.
     */
    interface OnClickListener {
        fun onCloseButtonClick()
        fun onNextButtonClick()
    }

    private val closeIconView: ImageView
    private val titleTextLabel: TextView
    private val nextTextLabel: TextView
    private val publishPostView: ImageView
    private val publishPostLinearLayout: LinearLayout

    /**
     * Stays null until setOnClickListener is called, so taps before then are dropped by the safe
     * calls in the click lambdas.
     */
    private var onClickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        // Zero insets let the inflated layout start at the toolbar's left edge instead of after
        // Toolbar's default start inset.
        setContentInsetsAbsolute(0, 0)
        // With attachToRoot true, inflate returns this toolbar itself, so the findViewById calls
        // below search the children just added.
        val view = LayoutInflater.from(context).inflate(R.layout.new_toolbar_lib, this, true)
        closeIconView = view.findViewById(R.id.btn_close_content_lib)
        titleTextLabel = view.findViewById(R.id.tx_text_title_lib)
        nextTextLabel = view.findViewById(R.id.tv_next_lib)
        publishPostView = view.findViewById(R.id.publish_post)
        publishPostLinearLayout = view.findViewById(R.id.publish_post_layout)
        closeIconView.setOnClickListener {
            onClickListener?.onCloseButtonClick()
        }
        nextTextLabel.setOnClickListener {
            onClickListener?.onNextButtonClick()
        }
        // The publish layout reports the same event as the next label, so a listener cannot tell
        // which of the two was tapped.
        publishPostLinearLayout.setOnClickListener {
            onClickListener?.onNextButtonClick()

        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setContentInsetsAbsolute(0, 0)
        val view = LayoutInflater.from(context).inflate(R.layout.new_toolbar_lib, this, true)
        closeIconView = view.findViewById(R.id.btn_close_content_lib)
        titleTextLabel = view.findViewById(R.id.tx_text_title_lib)
        nextTextLabel = view.findViewById(R.id.tv_next_lib)
        publishPostView = view.findViewById(R.id.publish_post)
        publishPostLinearLayout = view.findViewById(R.id.publish_post_layout)
        closeIconView.setOnClickListener {
            onClickListener?.onCloseButtonClick()
        }
        nextTextLabel.setOnClickListener {
            onClickListener?.onNextButtonClick()
        }
        publishPostLinearLayout.setOnClickListener {
            onClickListener?.onNextButtonClick()

        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setContentInsetsAbsolute(0, 0)
        val view = LayoutInflater.from(context).inflate(R.layout.new_toolbar_lib, this, true)
        closeIconView = view.findViewById(R.id.btn_close_content_lib)
        titleTextLabel = view.findViewById(R.id.tx_text_title_lib)
        nextTextLabel = view.findViewById(R.id.tv_next_lib)
        publishPostView = view.findViewById(R.id.publish_post)
        publishPostLinearLayout = view.findViewById(R.id.publish_post_layout)
        closeIconView.setOnClickListener {
            onClickListener?.onCloseButtonClick()
        }
        nextTextLabel.setOnClickListener {
            onClickListener?.onNextButtonClick()
        }
        publishPostLinearLayout.setOnClickListener {
            onClickListener?.onNextButtonClick()
        }
    }

    /**
     * Only the text label is affected, so the publish layout keeps its own visibility, set by
     * showPublishPostButton and hidePublishPostButton.
     */
    fun showNextButton() {
        nextTextLabel.visibility = View.VISIBLE
    }

    /**
     * Both views that fire onNextButtonClick are disabled, so taps stop reaching the listener. The
     * label is also greyed out so it looks inactive.
     */
    fun disableNextButton() {
        publishPostLinearLayout.isEnabled = false
        nextTextLabel.isEnabled = false
        nextTextLabel.setTextColor(getColorCompat(R.color.secondary_text))
    }

    fun enableNextButton() {
        publishPostLinearLayout.isEnabled = true
        nextTextLabel.isEnabled = true
        nextTextLabel.setTextColor(getColorCompat(R.color.all_accent))
    }

    fun hideNextButton() {
        nextTextLabel.visibility = View.GONE
    }

    fun showCloseButton() {
        closeIconView.visibility = View.VISIBLE
    }

    fun hideCloseButton() {
        closeIconView.visibility = View.GONE
    }

    fun showTitle() {
        titleTextLabel.visibility = View.VISIBLE
    }

    fun hideTitle() {
        titleTextLabel.visibility = View.GONE
    }

    fun setCloseButtonIcon(resId: Int) {
        closeIconView.setImageResource(resId)
    }

    /**
     * Below Lollipop nothing happens, so the icon keeps its drawable's own colors.
     */
    fun setColorCloseButtonIcon(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            closeIconView.imageTintList = ColorStateList.valueOf(color)
        }
    }


    fun showPublishPostButton() {
        publishPostLinearLayout.visibility = View.VISIBLE
    }

    fun hidePublishPostButton() {
        publishPostLinearLayout.visibility = View.GONE
    }

    fun setPublishButtonIcon(resId: Int) {
        publishPostView.setImageResource(resId)
    }


    /**
     * resId is resolved as a color through getColorCompat and painted as a flat background, so it
     * must name a color resource.
     */
    fun setPublishButtonBackground(resId: Int) {
        publishPostView.setBackgroundColor(getColorCompat(resId))
    }

    override fun setTitle(resId: Int) {
        // The text is uppercased with the device locale and written only to the inflated label,
        // not to Toolbar's built-in title.
        titleTextLabel.text = context.getString(resId).uppercase(Locale.getDefault())
    }

    override fun setTitle(title: CharSequence) {
        titleTextLabel.text = title.toString().uppercase(Locale.getDefault())
    }

    fun setTitleTexColor(color: Int) {
        titleTextLabel.setTextColor(color)
    }

    fun setNextTextColor(id: Int) {
        nextTextLabel.setTextColor(getColorCompat(id))
    }

    /**
     * Kotlin picks this overload for String arguments. It uppercases with Locale.US, so "title"
     * gives "TITLE" even on a Turkish-locale device, where the default locale would produce
     * "TİTLE".
     */
    fun setTitle(title: String) {
        titleTextLabel.text = title.uppercase(Locale.US)
    }

    /**
     * A later call replaces the earlier listener, so only one receives events at a time.
     */
    fun setOnClickListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }

    fun setNextText(nextText: String) {
        nextTextLabel.text = nextText
    }
}
