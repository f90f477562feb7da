/*
 * Implements CoreFcmHandler to register the push token and to build the PendingIntent each kind of
 * notification opens. Most construct methods parse the JSON data string into Custom with one
 * shared Gson, pick a target screen from it, and wrap that screen's intent in a TaskStackBuilder
 * stack so Back walks through the target's declared parent activities. The comment, friend, like
 * and deleted-post builders also add one to the notification counter in UserPreferences whenever
 * they build an intent. The post, default, open-web and multi-notification builders leave the
 * counter alone.
 */
package com.sylefen.mobile.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.support.v4.app.TaskStackBuilder
import com.alvevo.lib.core.fcm.CoreFcmHandler
import com.sylefen.mobile.activity.comment.CommentActivity
import com.sylefen.mobile.activity.detail.DetailActivity
import com.sylefen.mobile.activity.main.MainActivity
import com.sylefen.mobile.activity.secondprofile.SecondUserProfileActivity
import com.sylefen.mobile.activity.webview.WebViewActivity
import com.sylefen.mobile.di.Environment2
import com.sylefen.mobile.di.LegalLink
import com.sylefen.mobile.model.user.User
import com.sylefen.mobile.prefs.UserPreferences
import com.google.gson.Gson
import com.talbedor.sdk.core.J8Client
import timber.log.Timber
import com.alvevo.lib.util.isNullOrEmpty

object SylefenFcmHandler : CoreFcmHandler {
    /**
     * Shared by every construct method; it holds no per-call state.
     */
    private val gson = Gson()

    override fun getSenderId() = "YOUR_FCM_SENDER_ID"

    /**
     * Gives the token to J8Client, then blocks until the first API response arrives; it returns
     * true only for a non-null response whose error is null or empty, and an error in the stream
     * is rethrown by blockingFirst rather than turned into false.
     */
    override fun sendToken(fcmToken: String): Boolean {
        J8Client.setPushToken(fcmToken)

        val response = Environment2.requireInstance().apiClient.pushToken(fcmToken)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .blockingFirst()

        return response != null && response.error.isNullOrEmpty()
    }

    /**
     * Returns null when the payload has no post_id; otherwise Back from the comments screen lands
     * on that post's detail screen.
     */
    override fun constructCommentPendingIntent(
        context: Context,
        data: String?,
        message: String?
    ): PendingIntent? {

        val customNotification = gson.fromJson(data, Custom::class.java)
        val postId = customNotification.postId
        return if (postId == null) {
            Timber.e("Incomplete notification object received")
            null
        } else {
            val commentIntent = CommentActivity.createIntent(context, postId)
            val postDetailIntent = DetailActivity.createNotificationIntent(context, postId, message)

            val stackBuilder = TaskStackBuilder.create(context)
            // addParentStack first adds the parents declared for CommentActivity in the manifest,
            // so the final order is those parents, then detail, then comments on top.
            stackBuilder.addParentStack(CommentActivity::class.java)
            stackBuilder.addNextIntent(postDetailIntent)
            stackBuilder.addNextIntent(commentIntent)

            // Increment the notification count
            incrementNotificationCount(context)
            // Request code 0 with FLAG_UPDATE_CURRENT: a later stack whose intents match under
            // Intent.filterEquals reuses this PendingIntent and replaces its extras.
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Opens the profile for the first activity entry's friend_id; an empty activity list still
     * builds the intent, passing a null id into User.
     */
    override fun constructFriendPendingIntent(
        context: Context,
        data: String?,
        message: String?
    ): PendingIntent? {
        val customNotification = gson.fromJson(data, Custom::class.java)
        // Only index 0 is read; any later activity entries are ignored.
        val notifActivity = if (customNotification.customActivity.isEmpty()) {
            null
        } else {
            customNotification.customActivity[0]
        }
        val user = User(id = notifActivity?.friendId)

        val userProfileIntent = Intent()
            .setClass(context, SecondUserProfileActivity::class.java)
            .putExtra("extra-user-id", user.id)
            .putExtra("extra-notification-message", message)
            .setAction(java.lang.Long.toString(System.currentTimeMillis()))

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(SecondUserProfileActivity::class.java)
        stackBuilder.addNextIntent(userProfileIntent)

        // Increment the notification count
        incrementNotificationCount(context)
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Same checks as the comment path but a shorter stack: the declared parents of DetailActivity,
     * then the detail screen.
     */
    override fun constructLikePendingIntent(
        context: Context,
        data: String?,
        message: String?
    ): PendingIntent? {

        val customNotification = gson.fromJson(data, Custom::class.java)
        val postId = customNotification.postId
        return if (postId == null) {
            Timber.e("Incomplete notification object received")
            null
        } else {
            val postDetailIntent = DetailActivity.createNotificationIntent(context, postId, message)

            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(DetailActivity::class.java)
            stackBuilder.addNextIntent(postDetailIntent)

            // Increment the notification count
            incrementNotificationCount(context)
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Builds the same stack as the like path but leaves the notification counter unchanged.
     */
    override fun constructPostPendingIntent(
        context: Context,
        data: String?,
        message: String?
    ): PendingIntent? {

        val customNotification = gson.fromJson(data, Custom::class.java)
        val postId = customNotification.postId
        return if (postId == null) {
            Timber.e("Incomplete notification object received")
            null
        } else {
            val postDetailIntent = DetailActivity.createNotificationIntent(context, postId, message)

            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(DetailActivity::class.java)
            stackBuilder.addNextIntent(postDetailIntent)

            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Ignores data and message; the screen view is tracked when the notification is built, not
     * when it is tapped, and the intent from LegalLink.TOC sits over WebViewActivity's declared
     * parents.
     */
    override fun constructDeletedPostPendingIntent(context: Context, data: String?, message: String?): PendingIntent? {
        Environment2.requireInstance().analytics.trackScreen("Terms and Conditions Screen")
        val pendingIntent = LegalLink.TOC.createIntent(context)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(WebViewActivity::class.java)
        stackBuilder.addNextIntent(pendingIntent)

        // Increment the notification count
        incrementNotificationCount(context)
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * No back stack; with request code 1 and flags 0, a later call whose intent matches gets the
     * existing PendingIntent back with its first extras kept.
     */
    override fun constructDefaultPendingIntent(context: Context, data: String?, message: String?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("extra-notification-message", message)
        return PendingIntent.getActivity(
            context,
            PENDING_INTENT_REQUEST_CODE,
            intent,
            0
        )
    }

    /**
     * Here data is the URL itself, not JSON; it opens in WebViewActivity with no title and not
     * full screen.
     */
    override fun constructOpenWebPendingIntent(context: Context, data: String): PendingIntent? {
        val pendingIntent =
            WebViewActivity.newIntent(context, webLink = data, title = null, fullScreen = false)

        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addParentStack(WebViewActivity::class.java)
        stackBuilder.addNextIntent(pendingIntent)
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Request code 0 keeps this apart from the default intent's code 1; FLAG_UPDATE_CURRENT makes
     * each call replace the message extra of the matching pending intent.
     */
    override fun constructMultiNotifPendingIntent(context: Context, message: String): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("extra-notification-message", message)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Makes a new UserPreferences on each call, reads the stored count and writes it back one
     * higher, so 4 becomes 5.
     */
    private fun incrementNotificationCount(context: Context) {
        val prefs = UserPreferences(context)
        prefs.notification = prefs.notification + 1
    }

    /**
     * Used only by constructDefaultPendingIntent, so its PendingIntent stays apart from the ones
     * created with request code 0.
     */
    private const val PENDING_INTENT_REQUEST_CODE = 1
}
