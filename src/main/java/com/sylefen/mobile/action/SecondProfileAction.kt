/*
 * Opens the second user profile screen for a user; a null user makes the action do nothing.
 */
package com.sylefen.mobile.action

import android.app.Activity
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity
import com.sylefen.mobile.model.user.User
import io.reactivex.functions.Action

class SecondProfileAction(private val activity: Activity, private val user: User?) : Action {
    override fun run() {
        if (user != null) SecondUserProfileActivity.start(activity, user)
    }
}
