/*
 * Shows a text label next to a SwitchCompat and reports switch taps to one ToggleListener. Each of
 * the three constructors inflates the same layout into this view, binds ButterKnife and then wires
 * the switch click to onClick, so the child views exist before any setter runs. onToggle carries
 * no value; the listener reads the new state through isChecked().
 */
package com.sylefen.mobile.view

import android.content.Context
import android.support.v7.widget.SwitchCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.sylefen.mobile.AppIds.ViewIds
import com.jet8coin.mobile.R

class SettingToggleViewGroup : LinearLayout, View.OnClickListener {
    private var listener: ToggleListener? = null
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_group_setting_toggle, this,
                true)
        ButterKnife.bind(this)
        (getCachedView(ViewIds.settingToggleButton) as SwitchCompat).setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_group_setting_toggle, this,
                true)
        ButterKnife.bind(this)
        (getCachedView(ViewIds.settingToggleButton) as SwitchCompat).setOnClickListener(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_group_setting_toggle, this,
                true)
        ButterKnife.bind(this)
        (getCachedView(ViewIds.settingToggleButton) as SwitchCompat).setOnClickListener(this)
    }

    /**
     * When read from onToggle, this already reflects the tap, because SwitchCompat toggles itself
     * before calling its click listener.
     */
    fun isChecked(): Boolean {
        return (getCachedView(ViewIds.settingToggleButton) as SwitchCompat).isChecked
    }

    /**
     * Changing the state here does not fire onClick, so the listener is not told about
     * programmatic changes.
     */
    fun setChecked(checked: Boolean) {
        (getCachedView(ViewIds.settingToggleButton) as SwitchCompat).isChecked = checked
    }

    fun setSettingToggleViewGroupListener(settingToggleViewGroupListener: ToggleListener) {
        listener = settingToggleViewGroupListener
    }

    fun setText(resId: Int) {
        (getCachedView(ViewIds.settingToggleInfoTextView) as TextView).text = resources.getString(resId)
    }

    /**
     * Maps null to false.
     */
    fun setCheckedBoxed(checked: Boolean?) {
        setChecked(checked == true)
    }

    /**
     * Does nothing until a listener is set, and only the last listener set is kept.
     */
    override fun onClick(v: View?) {
        listener?.onToggle()
    }

    interface ToggleListener {
        fun onToggle()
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
