/*
 * Copies the optional custom, alert and message strings of a push Bundle into nullable fields;
 * CoreNotificationHandler routes on custom's JSON type and shows message.
 */
package com.alvevo.lib.core.fcm

import android.os.Bundle

class CoreNotification(bundle: Bundle) {
    val custom: String? = if (bundle.containsKey(TAG_CUSTOM)) bundle.getString(TAG_CUSTOM) else null
    val alert: String? = if (bundle.containsKey(TAG_ALERT)) bundle.getString(TAG_ALERT) else null
    val message: String? = if (bundle.containsKey(TAG_MESSAGE)) bundle.getString(TAG_MESSAGE) else null

    companion object {
        /**
         * Separate ids let the aggregated notification cancel the single one.
         */
        internal const val NOTIFICATION_ID_AGGREGATED = 0
        internal const val NOTIFICATION_ID = 1
        private const val TAG_CUSTOM = "custom"
        private const val TAG_ALERT = "alert"
        private const val TAG_MESSAGE = "message"

        // Used for the web url value in the notification under the data object
        const val DATA_WEB_URL = "web_url"
    }
}
