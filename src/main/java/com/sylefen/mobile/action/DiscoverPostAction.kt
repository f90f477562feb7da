/*
 * Opens the discover post screen with the given title and url when run.
 */
package com.sylefen.mobile.action

import android.app.Activity
import com.sylefen.mobile.activity.discover.DiscoverPostActivity
import io.reactivex.functions.Action

class DiscoverPostAction(
        private val activity: Activity,
        private val title: String,
        private val url: String) : Action {
    override fun run() {
        DiscoverPostActivity.start(activity, title, url)
    }
}
