/*
 * Opens the full-size avatar viewer for a user after playing a menu sound, and can be built from
 * an activity or from a fragment.
 */
package com.sylefen.mobile.action

import android.app.Activity
import android.support.v4.app.Fragment
import com.alvevo.lib.util.ContextUtil
import com.sylefen.mobile.activity.avatarviewer.AvatarViewerActivity
import com.sylefen.mobile.model.user.User
import com.jet8coin.mobile.R
import io.reactivex.functions.Action

class AvatarViewAction(private val activity: Activity?, private val user: User) : Action {

    constructor(fragment: Fragment, user: User) : this(fragment.activity, user)

    /**
     * Prefers the original avatar and falls back to implAvatar when it is null or empty; a null
     * activity makes the action do nothing.
     */
    override fun run() {
        var url: String? = user.implAvatarOriginal
        if (url.isNullOrEmpty()) {
            url = user.implAvatar
        }
        if (activity != null) {
            ContextUtil.playSoundEffect(activity, R.raw.sound_menu)
            AvatarViewerActivity.start(activity, url)
        }
    }
}
