/*
 * Builds a row with an icon, a label and a switch, and reports switch changes together with the
 * label's current text. Each constructor inflates the layout, caches the three views and registers
 * this group as the switch's checked listener. bind fills the icon, the text and the checked state
 * in that order. Any checked change, whether from the user or from code, reaches the optional
 * listener.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.util.inflateLayout

class SocialToggleViewGroup : LinearLayout, CompoundButton.OnCheckedChangeListener {
    interface SocialToggleViewGroupListener {
        fun onChanged(label: String, status: Boolean)
    }

    private val socialIcon: ImageView
    private val socialTitleTxtView: TextView
    private var socialToggleButton: SwitchCompat

    /**
     * Stays null until set, so changes before then are not reported.
     */
    private var socialToggleViewGroupListener: SocialToggleViewGroupListener? = null

    constructor(context: Context) : super(context) {
        val view = inflateLayout(R.layout.view_group_social_toggle)
        socialIcon = view.findViewById(R.id.social_icon)
        socialTitleTxtView = view.findViewById(R.id.social_title_text_view)
        socialToggleButton = view.findViewById(R.id.social_toggle_button)
        // This group is the switch's only checked listener. Replacing it through
        // getSocialToggleButton would stop onChanged calls.
        socialToggleButton.setOnCheckedChangeListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = inflateLayout(R.layout.view_group_social_toggle)
        socialIcon = view.findViewById(R.id.social_icon)
        socialTitleTxtView = view.findViewById(R.id.social_title_text_view)
        socialToggleButton = view.findViewById(R.id.social_toggle_button)
        socialToggleButton.setOnCheckedChangeListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = inflateLayout(R.layout.view_group_social_toggle)
        socialIcon = view.findViewById(R.id.social_icon)
        socialTitleTxtView = view.findViewById(R.id.social_title_text_view)
        socialToggleButton = view.findViewById(R.id.social_toggle_button)
        socialToggleButton.setOnCheckedChangeListener(this)
    }

    fun setSocialToggleViewGroupListener(socialToggleViewGroupListener: SocialToggleViewGroupListener) {
        this.socialToggleViewGroupListener = socialToggleViewGroupListener
    }

    /**
     * The text is set before the checked state, so a change fired by setSocialToggleButtonChecked
     * reports the new label.
     */
    fun bind(text: String, drawable: Int, isToggleOn: Boolean) {
        socialIcon.setBackgroundResource(drawable)
        socialTitleTxtView.text = text
        setSocialToggleButtonChecked(isToggleOn)
    }

    /**
     * CompoundButton calls the checked listener only when the value actually changes. So setting
     * true on an already checked switch reports nothing, while changing it from code does reach
     * the listener.
     */
    fun setSocialToggleButtonChecked(isChecked: Boolean) {
        socialToggleButton.isChecked = isChecked
    }

    fun getSocialToggleButton(): SwitchCompat {
        return socialToggleButton
    }

    fun getLabel(): String {
        return socialTitleTxtView.text.toString()
    }

    /**
     * The label is read at event time, so it reflects the most recent bind.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        socialToggleViewGroupListener?.onChanged(socialTitleTxtView.text.toString(), isChecked)
    }
}
