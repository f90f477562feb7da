/*
 * Toolbar that shows its title in a bound TextView and hides the logo once a title is set; both
 * views must be bound by ButterKnife before setTitle runs, or the lateinit access throws.
 */
package com.sylefen.mobile.view

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.jet8coin.mobile.R

class MainActionBarViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Toolbar(context, attrs) {
    @BindView(R.id.main_toolbar_title)
    lateinit var title: TextView

    @BindView(R.id.main_toolbar_logo)
    lateinit var ivLogo: ImageView

    fun setTitle(title: String) {
        this.title.text = title
        this.ivLogo.visibility = View.GONE
    }
}
