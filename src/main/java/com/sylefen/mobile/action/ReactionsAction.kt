/*
 * Opens the reactions screen from the given activity when run.
 */
package com.sylefen.mobile.action

import android.app.Activity
import com.sylefen.mobile.activity.reactions.ReactionsActivity
import io.reactivex.functions.Action

class ReactionsAction(private val activity: Activity) : Action {
    override fun run() {
        ReactionsActivity.start(activity)
    }
}
