/*
 * Opens the detail screen for one feed item when run, and does nothing when no activity is
 * available.
 */
package com.sylefen.mobile.action

import android.app.Activity
import android.support.v4.app.Fragment
import com.sylefen.mobile.activity.detail.DetailActivity
import io.reactivex.functions.Action

class DetailAction(private val activity: Activity?, private val feedId: String) : Action {

    /**
     * Reads the fragment's activity at construction time, so a fragment that is not attached
     * yields an action that never opens anything.
     */
    constructor(fragment: Fragment, feedId: String) : this(fragment.activity, feedId)

    override fun run() {
        if (activity != null) {
            DetailActivity.start(activity, feedId)
        }
    }
}
