/*
 * Plays the menu sound and opens a user's follower list. It can be built from an activity or a
 * fragment, and it does nothing when the activity is null, as with a detached fragment.
 */
package com.sylefen.mobile.action

import android.app.Activity
import android.support.v4.app.Fragment
import com.alvevo.lib.util.ContextUtil
import com.sylefen.mobile.activity.follower.FollowerListActivity
import com.jet8coin.mobile.R
import io.reactivex.functions.Action

class FollowerListAction(private val activity: Activity?, private val userId: String) : Action {

    constructor(fragment: Fragment, userId: String) : this(fragment.activity, userId)

    override fun run() {
        if (activity != null) {
            ContextUtil.playSoundEffect(activity, R.raw.sound_menu)
            FollowerListActivity.start(activity, userId)
        }
    }
}
