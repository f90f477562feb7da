package com.alvevo.lib.core.fcm

import android.app.PendingIntent
import android.content.Context

/**
 * Callbacks the app passes to FcmManager.init. CoreNotificationHandler picks one of these by the
 * "type" field of the custom JSON. It falls back to constructDefaultPendingIntent when the type is
 * absent or not recognised. The default and multi builders must return a PendingIntent; the others
 * may return null for incomplete data, and the notification then has no tap action. If sendToken returns false, the id stays marked as unsent and the next
 * FcmManager.start tries again. If it throws, FcmManager reports an error instead of storing a
 * result.
 */
interface CoreFcmHandler {
    /**
     * Sends the stored FCM id; called by [FcmManager] while it has not been sent yet
     * @param id
     * @return true - for success, false - otherwise.
     */
    fun sendToken(id: String): Boolean

    /**
     * Returns the sender id
     * @return the sender id
     */
    fun getSenderId(): String

    /**
     * Builds the pending intent launched from a comment notification
     *
     * @param context applicationContext
     * @return Pending Intent
     * @param custom The Custom data from the server
     */
    fun constructCommentPendingIntent(context: Context, custom: String?, message: String?): PendingIntent?

    /**
     * Builds the pending intent launched regular notification
     *
     * @param context applicationContext
     * @return Pending Intent
     * @param custom The Custom data from the server
     */
    fun constructDefaultPendingIntent(context: Context, custom: String?, message: String?): PendingIntent

    /**
     * Builds the pending intent launched from a friend notification
     *
     * @param context applicationContext
     * @return Pending Intent
     * @param custom The Custom data from the server
     */
    fun constructFriendPendingIntent(context: Context, custom: String?, message: String?): PendingIntent?

    /**
     * Builds the pending intent launched from a like notification
     *
     * @param context applicationContext
     * @return Pending Intent
     * @param custom The Custom data from the server
     */
    fun constructLikePendingIntent(context: Context, custom: String?, message: String?): PendingIntent?

    /**
     * Builds the pending intent launched from a post notification
     *
     * @param context applicationContext
     * @return Pending Intent
     * @param custom The Custom data from the server
     */
    fun constructPostPendingIntent(context: Context, custom: String?, message: String?): PendingIntent?

    /**
     * Builds the pending intent launched from a deleted post notification
     *
     * @param context applicationContext
     * @return Pending Intent
     * @param custom The Custom data from the server
     */
    fun constructDeletedPostPendingIntent(context: Context, custom: String?, message: String?): PendingIntent?

    /**
     * Builds the pending intent launch from the multi type notification
     *
     * @param context applicationContext
     * @param extra   the extra data to pass into the view intent
     * @return Pending Intent
     */
    fun constructMultiNotifPendingIntent(context: Context, extra: String): PendingIntent

    /**
     * Builds the pending intent that opens the given web url
     *
     * @param context applicationContext
     * @param url     target web url to open
     * @return Pending Intent
     */
    fun constructOpenWebPendingIntent(context: Context, url: String): PendingIntent?
}
