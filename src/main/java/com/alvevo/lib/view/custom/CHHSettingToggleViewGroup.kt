/*
 * A vertical setting row with a white background that inflates a toggle layout holding a
 * SwitchCompat and an info TextView. It reports toggles to one optional listener. Each constructor
 * runs the same setup and looks up both children after inflateLayout. bind sets the text and an
 * optional checked state, and only then registers this group as the switch's listener, so
 * onCheckedChanged cannot run from this group before bind. onCheckedChanged writes the new state
 * back to the switch and forwards it to the SettingToggleViewGroupListener if one is set.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvevo.lib.R
import com.alvevo.lib.util.getColorCompat
import com.alvevo.lib.util.inflateLayout

class CHHSettingToggleViewGroup : LinearLayout, CompoundButton.OnCheckedChangeListener {

    /**
     * This field is public, so callers can reach the switch directly. Any OnCheckedChangeListener
     * they set on it is replaced by the next bind.
     */
    val settingToggleButton: SwitchCompat
    private var settingToggleViewGroupListener: SettingToggleViewGroupListener? = null
    private var settingToggleInfoTextView: TextView

    interface SettingToggleViewGroupListener {
        fun onChanged(buttonView: CompoundButton, isChecked: Boolean)
    }

    /**
     * The three constructors repeat identical setup instead of chaining, so any change to one must
     * be copied into all three.
     */
    constructor(context: Context) : super(context) {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(getColorCompat(android.R.color.white))
        orientation = LinearLayout.VERTICAL
        inflateLayout(R.layout.view_group_setting_toggle_lib)
        settingToggleButton = findViewById(R.id.setting_toggle_button_compat_lib) as SwitchCompat
        settingToggleInfoTextView = findViewById(R.id.setting_toggle_info_textview_lib) as TextView
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(getColorCompat(android.R.color.white))
        orientation = LinearLayout.VERTICAL
        inflateLayout(R.layout.view_group_setting_toggle_lib)
        settingToggleButton = findViewById(R.id.setting_toggle_button_compat_lib) as SwitchCompat
        settingToggleInfoTextView = findViewById(R.id.setting_toggle_info_textview_lib) as TextView
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
            context, attrs, defStyle) {
        layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(getColorCompat(android.R.color.white))
        orientation = LinearLayout.VERTICAL
        inflateLayout(R.layout.view_group_setting_toggle_lib)
        settingToggleButton = findViewById(R.id.setting_toggle_button_compat_lib) as SwitchCompat
        settingToggleInfoTextView = findViewById(R.id.setting_toggle_info_textview_lib) as TextView
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier listener.
     */
    fun setSettingToggleViewGroupListener(settingToggleViewGroupListener: SettingToggleViewGroupListener) {
        this.settingToggleViewGroupListener = settingToggleViewGroupListener
    }

    /**
     * @param text    Text to display notification preference
     *
     * @param checked Checked notification settings value (optional)
     */
    fun bind(text: String, checked: Boolean?) {
        settingToggleInfoTextView.text = text
        // The checked state is applied while this group is not registered as listener, so binding a
        // value never reaches onChanged.
        settingToggleButton.setOnCheckedChangeListener(null)
        setSettingToggleButtonChecked(checked)
        settingToggleButton.setOnCheckedChangeListener(this)
    }

    /**
     * A null value leaves the switch as it is. For example, bind(text, null) after bind(text,
     * true) keeps the switch on.
     */
    private fun setSettingToggleButtonChecked(checked: Boolean?) {
        if (checked != null) {
            val isChecked: Boolean = checked
            settingToggleButton.isChecked = isChecked
        }
    }

    /**
     * buttonView.isChecked already holds the new state, so writing it back does not change the
     * switch and raises no second callback.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isChecked) {
            setSettingToggleButtonChecked(true)
        } else {
            setSettingToggleButtonChecked(false)
        }
        // The listener receives the button and isChecked exactly as they arrived. With no listener
        // set, a toggle only updates the switch.
        if (settingToggleViewGroupListener != null) {
            settingToggleViewGroupListener!!.onChanged(buttonView, isChecked)
        }
    }
}
