/*
 * Sends one analytics event, category "user" and action "follow", for each item, whatever the item
 * holds.
 */
package com.sylefen.mobile.model.user

import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import io.reactivex.functions.Consumer

class FollowTrackConsumer(private val tracker: GoogleAnalyticsTracker) : Consumer<Any> {
    override fun accept(t: Any) {
        tracker.sendEvent(category = "user",
                action = "follow")
    }
}
