package com.alvevo.lib.view.custom

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * This is a custom viewpager that prevents touch event interception from viewpager. e.g. swiping left or right to navigate between fragments inside a viewpager
 */
class ContentViewPager : ViewPager {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}


    /**
     * The pager never intercepts, so its children receive every touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    /**
     * Touches that reach the pager are ignored too, so swiping never turns pages; page changes
     * have to come from code.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

}
