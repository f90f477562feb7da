/*
 * Shares a post to Facebook as an RxJava Action. It first logs a share to Google Analytics,
 * whatever happens next. It then looks for an installed Facebook app among the handlers of a text
 * share intent. If it finds one, it shows the SDK share dialog with the post's URL and sends a J8
 * share event. If no Facebook app is found, it opens the web sharer in a browser instead, and it
 * does nothing when no app can open that URL.
 */
package com.sylefen.mobile.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import com.sylefen.mobile.model.post.Post
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.event.J8Event
import io.reactivex.functions.Action

class FacebookShare(private val context: Context,
                    private val tracker: GoogleAnalyticsTracker,
                    private val post: Post): Action {

    companion object {
        /**
         * Prefix of the web sharer fallback. The post URL is appended to it as is.
         */
        private const val FACEBOOK_URL = "https://www.facebook.com/sharer/sharer.php?u="
    }

    override fun run() {
        tracker.sendShareEvent("facebook")

        // This becomes true as soon as a Facebook package is found, even when the dialog cannot
        // show. In that case the web fallback is skipped and nothing is shared.
        var shared = false
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, post.text)
            putExtra(Intent.EXTRA_TEXT, post.url)
        }
        // Flags of 0 list every activity that handles a text/plain send. Only the first Facebook
        // match is used.
        for (info in context.packageManager.queryIntentActivities(shareIntent, 0)) {
            val facebookPackage: String = info.activityInfo.packageName
            // A lowercase substring match, so any package name containing the Facebook app id
            // counts.
            if(facebookPackage.lowercase().contains("com.facebook.katana")) {
                (context as Activity).let {
                    val shareDialog = ShareDialog(it)
                    // The J8 event is sent only when the dialog can show link content.
                    if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                        shareDialog.show(ShareLinkContent.Builder().setContentUrl(Uri.parse(post.url)).build())
                        val event = J8Event("share")
                        event.addAttribute("post_id", post.id)
                        // Only "image" is recorded as photo. Any other post type, including
                        // unknown ones, is recorded as video.
                        if (post.type == "image") {
                            event.addAttribute("post_type", "photo")
                        } else {
                            event.addAttribute("post_type", "video")
                        }
                        if (post.frameId != null) {
                            event.addAttribute("asset_id", post.frameId)
                            event.addAttribute("asset_type", "frame")
                        }
                        event.addAttribute("social_network", "facebook")
                        J8Client.sendEvent(event)
                    }
                }
                shared = true
                break
            }
        }

        if (!shared) {
            val uri = Uri.parse("$FACEBOOK_URL${post.url}")
            val launchFacebookIntent = Intent(Intent.ACTION_VIEW, uri)

            // When no activity resolves the sharer URL, run returns with no feedback to the user.
            if (launchFacebookIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(launchFacebookIntent)
            }
        }
    }
}
