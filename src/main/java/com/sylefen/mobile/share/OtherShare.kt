/*
 * Opens the J8 share chooser for a post's URL as an RxJava Action. It logs an "other" share to
 * Google Analytics, builds a J8 share event with the post id, type and frame, and passes that
 * event to J8IntentChooserDialog along with a plain-text send intent.
 */
package com.sylefen.mobile.share

import android.content.Context
import android.content.Intent
import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import com.sylefen.mobile.model.post.Post
import com.talbedor.sdk.core.event.J8Event
import com.talbedor.sdk.widget.share.J8IntentChooserDialog
import com.jet8coin.mobile.R
import io.reactivex.functions.Action

class OtherShare(private val context: Context,
                 private val tracker: GoogleAnalyticsTracker,
                 private val post: Post): Action {

    override fun run() {
        tracker.sendShareEvent("other")

        // The event is not sent in this class. It goes to the chooser dialog together with the
        // intent.
        val j8Event = J8Event("share")
        j8Event.addAttribute("post_id", post.id)
        // Only "image" maps to photo, and every other type is labelled video.
        if (post.type == "image") {
            j8Event.addAttribute("post_type", "photo")
        } else {
            j8Event.addAttribute("post_type", "video")
        }
        if (post.frameId != null) {
            j8Event.addAttribute("asset_id", post.frameId)
            j8Event.addAttribute("asset_type", "frame")
        }

        val shareIntent: Intent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        // Only the post URL is shared, with no subject or post text.
        shareIntent.putExtra(Intent.EXTRA_TEXT, post.url)
        J8IntentChooserDialog.showDialog(context,
                shareIntent,
                context.resources.getString(R.string.ft_feed_dialog_share),
                j8Event)
    }
}
