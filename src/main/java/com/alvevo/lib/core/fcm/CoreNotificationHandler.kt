package com.alvevo.lib.core.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.alvevo.lib.R
import com.alvevo.lib.storage.CorePreferences
import com.alvevo.lib.util.isNotNullAndNotEmpty
import org.json.JSONObject
import java.util.Locale

/**
 * Turns FCM data messages into notifications. It shows one message on its own, but switches to a
 * single inbox-style notification once more than one message is stored in CorePreferences.
 */
object CoreNotificationHandler {

    private const val BUNDLE_NOTIFICATION = "notification"
    private const val TYPE = "type"
    const val CHANNEL_ID = "General"
    private const val LIKE = "like"
    private const val FRIEND = "friend"
    private const val POST = "post"
    private const val COMMENT = "comment"
    private const val DELETED_POST = "deleted_post"
    private const val VALUE_MULTI_NOTIFICATION = "multi"
    /**
     * The inbox shows at most this many of the newest messages. Any others are only counted in a
     * summary line.
     */
    private const val MAX_NOTIFICATION_DISPLAY_COUNT = 3
    /**
     * reset reads this extra. The value "multi", which is passed to
     * constructMultiNotifPendingIntent, clears every stored message. Any other value removes just
     * that message.
     */
    const val EXTRA_NOTIFICATION_MESSAGE = "extra-notification-message"


    /**
     * Receives a map of data, builds the matching pending intent and shows a notification if the data is valid
     *
     * @param context the context
     * @param data the data map
     * @return true if a notification was shown with the given data
     */
    fun generatePendingIntent(context: Context, data: Map<String, String>): Boolean {

        // Creating a bundle based on the passed data map
        val bundle = Bundle()
        // Every data value becomes a string extra, so CoreNotification reads FCM data the same way
        // it reads intent extras.
        for (key in data.keys) {
            bundle.putString(key, data[key])
        }

        // Creating a core notification based on the prepared bundle
        val coreNotification = CoreNotification(bundle)

        var title: String?
        val message: String?
        val pendingIntent: PendingIntent?

        when {
            // Constructing the data for a native notification
            coreNotification.custom.isNotNullAndNotEmpty() -> {
                // A non-empty custom value takes precedence over web_url. The pending intent may
                // be null if custom is not valid JSON, and the notification is then shown without
                // a tap action.
                pendingIntent = generatePendingIntent(context, coreNotification)

                title = coreNotification.alert
                message = coreNotification.message
            }

            // Constructing the data for a web content notification
            bundle.containsKey(CoreNotification.DATA_WEB_URL) -> {
                // Web pending intent
                pendingIntent = FcmManager.coreFcmHandler.constructOpenWebPendingIntent(context, bundle.getString(CoreNotification.DATA_WEB_URL))

                // Web notifications never set a ticker.
                title = null
                val notification = bundle.getBundle(BUNDLE_NOTIFICATION)
                if (notification != null && notification.containsKey("body")) {
                    message = notification.getString("body")
                } else {
                    message = coreNotification.message
                }
            }

            // No data, no notification
            else -> {
                // Data with neither custom nor web_url shows nothing and returns false.
                return false
            }
        }

        // Both branches need the top-level message, because it is the text stored for aggregation
        // and used for reset matching.
        if (coreNotification.message == null) {
            return false // Not a valid notification propagation
        }

        val prefs = CorePreferences(context)
        // The returned list includes the message just added. A size above one means earlier
        // messages have not yet been cleared by reset.
        val notifications = prefs
            .appendAndGetNotificationMessages(
                coreNotification
                    .message
            )

        // With two or more stored messages, the type-specific pending intent is dropped in favour
        // of the shared multi intent.
        return if (notifications.size > 1) {
            // Multi-notification
            val multiNotificationIntent = FcmManager.coreFcmHandler
                .constructMultiNotifPendingIntent(
                    context,
                    VALUE_MULTI_NOTIFICATION
                )
            sendNotification(context, notifications, title, multiNotificationIntent)
        } else {
            // Single notification
            sendNotification(context, message, title, pendingIntent)
        }
    }

    /**
     * Receives a core notification from the bundle and sends the PendingIntent associated to it
     *
     * @param context the context
     * @param data the Bundle
     * @return `true` if the intent was created and sent successfully
     * `false` otherwise
     */
    fun handleStartActivityFromNotification(context: Context, data: Bundle): Boolean {
        // Fires the pending intent straight away instead of posting a notification. It returns
        // false if custom or message is missing, custom is not valid JSON, or send() throws, for
        // example PendingIntent.CanceledException.
        val msg = CoreNotification(data)
        try {
            val intent = generatePendingIntent(context, msg)
            if (intent != null) {
                intent.send()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


    /**
     * Receives a core notification from the data, generating and returning the pending intent associated to that data
     *
     * @param context the context
     * @param msg the [CoreNotification] to be launched
     * @return PendingIntent generated for the given notification data or null if cannot be generated
     */
    private fun generatePendingIntent(context: Context, msg: CoreNotification): PendingIntent? {

        // Base values
        val coreFcmHandler = FcmManager.coreFcmHandler
        // Stays null when custom or message is missing, or when parsing or a builder throws. Those
        // exceptions are caught and only printed.
        var pi: PendingIntent? = null

        // Both the custom data and the message are required
        if (msg.custom != null && msg.message != null) {
            try {
                // Parse custom JSON
                val jsonObject = JSONObject(msg.custom!!)

                // An absent type and an unrecognised type both use the default builder. The match
                // is exact and case-sensitive.
                if (jsonObject.has(TYPE)) {
                    // Pick the pending intent depending on the type
                    when (jsonObject.getString(TYPE)) {
                        FRIEND -> {
                            pi = coreFcmHandler.constructFriendPendingIntent(context, msg.custom, msg.message)
                        }

                        DELETED_POST -> {
                            pi = coreFcmHandler.constructDeletedPostPendingIntent(context, msg.custom, msg.message)
                        }

                        LIKE -> {
                            pi = coreFcmHandler.constructLikePendingIntent(context, msg.custom, msg.message)
                        }

                        POST -> {
                            pi = coreFcmHandler.constructPostPendingIntent(context, msg.custom, msg.message)
                        }

                        COMMENT -> {
                            pi = coreFcmHandler.constructCommentPendingIntent(context, msg.custom, msg.message)
                        }

                        else -> pi = coreFcmHandler.constructDefaultPendingIntent(context, msg.custom, msg.message)
                    }
                } else {
                    // No type given
                    pi = coreFcmHandler.constructDefaultPendingIntent(context, msg.custom, msg.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return pi
    }


    /**
     * Receives a core notification message from the data, handling the creation and sending of a notification with a PendingIntent to open
     *
     * @param context the context
     * @param msg the [CoreNotification] to be launched
     * @return `true` if the notification was shown
     * `false` otherwise
     */
    private fun handleStartActivityFromNotification(context: Context, msg: CoreNotification): Boolean {

        // Base values
        val coreFcmHandler = FcmManager.coreFcmHandler
        var pi: PendingIntent? = null

        if (msg.custom != null) {
            val notifMsg = msg.message
            if (notifMsg != null) {
                try {
                    // Parse custom JSON
                    val jObj = JSONObject(msg.custom)

                    if (jObj.has(TYPE)) {
                        // Pick the pending intent depending on the type
                        when (jObj.getString(TYPE)) {
                            FRIEND -> {
                                pi = coreFcmHandler.constructFriendPendingIntent(context, msg.custom, msg.message)
                            }

                            DELETED_POST -> {
                                pi = coreFcmHandler.constructDeletedPostPendingIntent(context, msg.custom, msg.message)
                            }

                            LIKE -> {
                                pi = coreFcmHandler.constructLikePendingIntent(context, msg.custom, msg.message)
                            }

                            POST -> {
                                pi = coreFcmHandler.constructPostPendingIntent(context, msg.custom, msg.message)
                            }

                            COMMENT -> {
                                pi = coreFcmHandler.constructCommentPendingIntent(context, msg.custom, msg.message)
                            }

                            else -> pi = coreFcmHandler.constructDefaultPendingIntent(context, msg.custom, msg.message)
                        }
                    } else {
                        // No type given
                        pi = coreFcmHandler.constructDefaultPendingIntent(context, msg.custom, msg.message)
                    }
                    return sendNotification(context, msg.message, title = msg.alert, pendingIntent = pi)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return false
    }

    /**
     * Sends the pending intent that opens the given url
     *
     * @param context the context
     * @param url     the url to navigate to
     * @return `true` if the intent was created and sent successfully
     * `false` otherwise
     */
    fun handleStartActivityFromNotification(context: Context, url: String): Boolean {
        // Returns false when the handler gives no intent for this url, or when sending it throws.
        val coreFcmHandler = FcmManager.coreFcmHandler
        try {
            val intent = coreFcmHandler.constructOpenWebPendingIntent(context, url)
            if (intent != null) {
                intent.send()
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Sends an aggregated notification showing the latest messages
     *
     * @param context         the context
     * @param messages           the subset of notifications to show on the style
     * @param title         the title
     * @param pendingIntent the pending intent
     * @return true if the notification was successfully sent
     */
    private fun sendNotification(context: Context,
                                 messages: List<String>,
                                 title: String?,
                                 pendingIntent: PendingIntent?): Boolean {

        val notifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(notifyMgr)

        // Prepare style
        val style = NotificationCompat.InboxStyle()
        // The start index is max(size - 3, 0). With 5 messages, lines are added for indices 4, 3
        // and 2, newest first.
        val start = if (messages.size - MAX_NOTIFICATION_DISPLAY_COUNT > 0) messages.size - MAX_NOTIFICATION_DISPLAY_COUNT else 0
        for (i in messages.size - 1 downTo start) {
            style.addLine(messages[i])
        }
        // Continuing the 5-message example, the summary line receives the count 2 and the suffix
        // "s". A count of exactly 1 gets no suffix.
        if (messages.size > MAX_NOTIFICATION_DISPLAY_COUNT) {
            val more = context.getString(R.string.more_notifications)
            // The format string takes the hidden count and an English plural suffix, so the locale
            // is fixed to English.
            val result = String.format(Locale.ENGLISH, more, messages.size - MAX_NOTIFICATION_DISPLAY_COUNT,
                    if (messages.size - MAX_NOTIFICATION_DISPLAY_COUNT > 1) "s" else "")
            style.addLine(result)
        }

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon_lib)
                .setContentTitle(context.getString(R.string.ic_notification_content_title_default_lib))
                .setDefaults(
                        NotificationCompat.DEFAULT_SOUND or
                                NotificationCompat.DEFAULT_LIGHTS or
                                NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setVibrate(LongArray(0))
                .setStyle(style)
                .setNumber(messages.size)
                .setContentText(context.getString(R.string.new_notifications))
                .setCategory(NotificationCompat.CATEGORY_STATUS)

        // Configure Lollipop Notification
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The accent color is applied only on API 21 and above.
            notification.setColor(ContextCompat.getColor(context, R.color.ic_notification_color_lib))
        }

        // Attach Intent
        notification.setContentIntent(pendingIntent)
        // A ticker is set only when the title is non-null and non-empty.
        if (title.isNotNullAndNotEmpty()) {
            notification.setTicker(title)
        }

        // Clear previous N before showing the new one
        notifyMgr.cancel(CoreNotification.NOTIFICATION_ID)
        // The aggregated notification uses id 0. Without the cancel above, the last single
        // notification under id 1 would stay visible alongside it.
        notifyMgr.notify(CoreNotification.NOTIFICATION_ID_AGGREGATED, notification.build())
        return true
    }


    /**
     * Android 8 and later drop notifications whose channel does not exist; creating an existing
     * channel again changes nothing.
     */
    private fun createChannel(notifyMgr: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyMgr.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    /**
     * Sends a single notification showing the given message
     *
     * @param context         the context
     * @param message           the message to show on the style
     * @param title         the title
     * @param pendingIntent the pending intent
     * @return true if the notification was successfully sent
     */
    private fun sendNotification(context: Context,
                                 message: String?,
                                 title: String?,
                                 pendingIntent: PendingIntent?): Boolean {

        // Posting always under NOTIFICATION_ID means each new single notification replaces the
        // previous one instead of stacking.
        val notifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createChannel(notifyMgr)

        // Build the notification
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon_lib)
                .setContentTitle(context.getString(R.string.ic_notification_content_title_default_lib))
                .setDefaults(
                        NotificationCompat.DEFAULT_SOUND or
                                NotificationCompat.DEFAULT_LIGHTS or
                                NotificationCompat.DEFAULT_VIBRATE)
                .setAutoCancel(true)
                .setVibrate(LongArray(0))
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)

        // Configure Lollipop Notification
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification.setColor(ContextCompat.getColor(context, R.color.ic_notification_color_lib))
        }

        // Attach Intent
        notification.setContentIntent(pendingIntent)

        if (title.isNotNullAndNotEmpty()) {
            notification.setTicker(title)
        }

        // Show the single notification
        notifyMgr.notify(CoreNotification.NOTIFICATION_ID, notification.build())
        return true
    }

    /**
     * Meant for the intent that opened the app. It returns true only when the message extra is
     * present. The list returned by removeAndGetNotificationMessages is not used.
     */
    @JvmStatic
    fun reset(context: Context, intent: Intent): Boolean {
        val prefs = CorePreferences(context)
        val message = intent.getStringExtra(EXTRA_NOTIFICATION_MESSAGE)
        if (message != null) {
            if (message == VALUE_MULTI_NOTIFICATION) {
                prefs.clearNotificationMessage()
            } else {
                prefs.removeAndGetNotificationMessages(message)
            }
            return true
        }
        return false
    }
}
