/*
 * Each transition pairs a start or finish with overridePendingTransition, which Android applies to
 * the transition just requested, so it must be called right after startActivity or finish. start()
 * picks startActivity or startActivityForResult from whether a request code was given.
 */
package com.alvevo.lib.util

import android.app.Activity
import android.content.Intent
import com.alvevo.lib.R

/**
 * Starts and finishes screens with the library's slide animations. With a request code the screen
 * is started for a result.
 */
object ActivityUtil {

    /** The new screen slides in from the right while the current one leaves to the left. */
    @JvmStatic
    @JvmOverloads
    fun transitionRightToLeft(activity: Activity, intent: Intent, requestCode: Int? = null) {
        start(activity, intent, requestCode)
        activity.overridePendingTransition(R.anim.slide_in_right_lib, R.anim.slide_out_left_lib)
    }

    /** Call after finish(): the screen leaves to the right, uncovering the previous one. */
    @JvmStatic
    fun transitionLeftToRight(activity: Activity) {
        activity.overridePendingTransition(R.anim.slide_in_left_lib, R.anim.slide_out_right_lib)
    }

    /** The new screen slides up from the bottom over the current one. */
    @JvmStatic
    @JvmOverloads
    fun transitionDownToUp(activity: Activity, intent: Intent, requestCode: Int? = null) {
        start(activity, intent, requestCode)
        activity.overridePendingTransition(R.anim.slide_in_up_lib, R.anim.slide_out_up_lib)
    }

    /** Call after finish(): the screen slides down, mirroring transitionDownToUp. */
    @JvmStatic
    fun transitionUpToDown(activity: Activity) {
        activity.overridePendingTransition(R.anim.slide_in_down_lib, R.anim.slide_out_down_lib)
    }

    /**
     * A null code means no result is wanted; any non-null code, even 0, starts the screen for a
     * result.
     */
    private fun start(activity: Activity, intent: Intent, requestCode: Int?) {
        if (requestCode == null) {
            activity.startActivity(intent)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/**
 * Kotlin shortcut for the common case without a request code.
 */
fun Activity.transitionRightToLeft(intent: Intent) = ActivityUtil.transitionRightToLeft(this, intent)
