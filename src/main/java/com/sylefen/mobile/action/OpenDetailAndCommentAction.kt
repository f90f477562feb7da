/*
 * Opens the detail screen and the comment screen for one feed item in a single step.
 */
package com.sylefen.mobile.action

import android.app.Activity
import com.sylefen.mobile.activity.comment.CommentActivity
import com.sylefen.mobile.activity.detail.DetailActivity
import io.reactivex.functions.Action

class OpenDetailAndCommentAction(private val activity: Activity, private val feedId: String) : Action {
    override fun run() {
        val detailIntent = DetailActivity.createIntent(activity, feedId)
        val commentIntent = CommentActivity.createIntent(activity, feedId)
        // startActivities puts the comment screen on top of the detail screen, so pressing back
        // from the comments lands on that feed item's detail.
        activity.startActivities(arrayOf(detailIntent, commentIntent))
    }
}
