/*
 * Shares a post to Instagram as an RxJava Action, chosen by post type. An image is shared straight
 * from its URL through StickerExporter's helper. A video is first downloaded on an IO thread, then
 * handed to Instagram on the main thread, and a failed download shows an error toast. A J8 share
 * event is always sent at the end of run, however the share turns out.
 */
package com.sylefen.mobile.share

import android.content.Context
import android.widget.Toast
import com.sylefen.mobile.cache.StickerExporter
import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import com.sylefen.mobile.model.post.Post
import com.sylefen.mobile.service.download.MediaDownloader
import com.talbedor.sdk.core.J8Client
import com.talbedor.sdk.core.event.J8Event
import com.jet8coin.mobile.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class InstagramShare(private val context: Context,
                     private val tracker: GoogleAnalyticsTracker,
                     private val post: Post): Action {
    override fun run() {
        tracker.sendShareEvent("instagram")
        // If post.type is neither "image" nor "video", no share happens, yet the event is still
        // sent with this initial value.
        var type = ""

        when (post.type) {
            "image" -> {
                type = "photo"
                StickerExporter.ShareHelper().shareFromUrl(context, post.text, post.id, post.image)
            }

            "video" -> {
                // The download is asynchronous: run returns before it ends. A null file is dropped
                // silently, with no toast.
                MediaDownloader.getInstance(context)
                        .download2(post)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ file ->
                            if (file != null) {
                                StickerExporter.ShareHelper.shareToInstagram(context, file, post.text, true)
                            }
                        }, {
                            Toast.makeText(context, context.resources.getString(R.string.ft_error_toast_errorsomething),
                                    Toast.LENGTH_SHORT)
                                    .show()
                        })
                type = "video"
            }
        }

        // This runs right after the download starts, so the event records an attempt, not a
        // finished share.
        val event = J8Event("share")
        event.addAttribute("post_id", post.id)
        event.addAttribute("post_type", type)
        if (post.frameId != null) {
            event.addAttribute("asset_id", post.frameId)
        }
        event.addAttribute("social_network", "instagram")
        J8Client.sendEvent(event)
    }
}
