/*
 * Shares a post's URL straight to the Twitter app as an RxJava Action. It logs a share to Google
 * Analytics, then looks for a Twitter activity among the handlers of a text share intent. If one
 * is found, it points the intent at that activity, sends a J8 share event and starts it. If none
 * is found, it shows a "not found" toast and sends no J8 event.
 */
package com.sylefen.mobile.share

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import com.sylefen.mobile.model.post.Post
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.event.J8Event
import com.jet8coin.mobile.R
import io.reactivex.functions.Action

class TwitterShare(private val context: Context,
                   private val tracker: GoogleAnalyticsTracker,
                   private val post: Post): Action {
    companion object {

        /**
         * Matched as a substring of package names, so any package name containing this string
         * qualifies.
         */
        private const val TWITTER_PACKAGE_NAME = "com.twitter.android"
    }

    override fun run() {
        tracker.sendShareEvent("twitter")

        var twitterFound = false
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, post.url)
        shareIntent.type = "text/plain"

        // MATCH_DEFAULT_ONLY keeps only activities in the default category.
        val resInfo = context.packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

        for (resolveInfo in resInfo) {
            if (resolveInfo.activityInfo.packageName.contains(TWITTER_PACKAGE_NAME)) {
                // Setting the class makes the intent explicit, so no chooser appears and the first
                // matching activity opens.
                shareIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
                twitterFound = true
                break
            }
        }

        // When nothing matches, the user only sees a toast, and the analytics share from the start
        // of run is the only record.
        if (!twitterFound) {
            Toast.makeText(context, context.resources.getString(R.string.ft_error_toast_twitterappnotfound),
                    Toast.LENGTH_SHORT)
                    .show()
        } else {
            val j8Event = J8Event("share")
            j8Event.addAttribute("post_id", post.id)
            if (post.type == "image") {
                j8Event.addAttribute("post_type", "photo")
            } else {
                j8Event.addAttribute("post_type", "video")
            }
            if (post.frameId != null) {
                j8Event.addAttribute("asset_id", post.frameId)
                j8Event.addAttribute("asset_type", "frame")
            }
            j8Event.addAttribute("social_network", "twitter")
            // The event is sent before startActivity, so it is logged even if starting the
            // activity then fails.
            J8Client.sendEvent(j8Event)
            context.startActivity(shareIntent)
        }
    }
}
