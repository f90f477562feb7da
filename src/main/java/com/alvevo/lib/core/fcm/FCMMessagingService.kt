/*
 * Passes each incoming FCM message's data map to CoreNotificationHandler, which decides whether to
 * show a notification.
 */
package com.alvevo.lib.core.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage.from != null) {
            val topic = remoteMessage.from
            // Topic messages are dropped without any notification.
            if (topic.startsWith("/topics/")) {
                return
            }
        }
        CoreNotificationHandler.generatePendingIntent(this, remoteMessage.data)
    }
}
