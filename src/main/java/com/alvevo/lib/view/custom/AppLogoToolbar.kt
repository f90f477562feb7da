/*
 * Provides a Toolbar whose content is an inflated layout that shows an app logo, with methods to
 * set, show or hide that logo. Each constructor repeats the same setup: inflate the content, zero
 * the content insets, set the primary color background and look up the logo view. A change to that
 * setup must be made in all three.
 */
package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.alvevo.lib.R
import com.alvevo.lib.util.inflateLayout

class AppLogoToolbar : Toolbar {

    private val logoImageView: ImageView

    constructor(context: Context) : super(context) {
        inflateLayout(R.layout.app_logo_toolbar_content)
        // Zero insets let the inflated content start at the toolbar's edge instead of after the
        // default content inset.
        setContentInsetsAbsolute(0, 0)
        setBackgroundResource(R.color.all_primary)
        logoImageView = findViewById(R.id.appLogoToolbar_logoImageView)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout(R.layout.app_logo_toolbar_content)
        setContentInsetsAbsolute(0, 0)
        setBackgroundResource(R.color.all_primary)
        logoImageView = findViewById(R.id.appLogoToolbar_logoImageView)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout(R.layout.app_logo_toolbar_content)
        setContentInsetsAbsolute(0, 0)
        setBackgroundResource(R.color.all_primary)
        logoImageView = findViewById(R.id.appLogoToolbar_logoImageView)
    }

    fun setToolbarLogo(resId: Int) {
        logoImageView.setImageResource(resId)
    }

    fun showLogo() {
        logoImageView.visibility = View.VISIBLE
    }

    fun hideLogo() {
        // GONE, unlike INVISIBLE, also frees the space the logo took in the layout.
        logoImageView.visibility = View.GONE
    }

}
