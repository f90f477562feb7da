package com.sylefen.mobile.model.user

import com.sylefen.mobile.analytics.GoogleAnalyticsTracker
import io.b.d.f_2

/**
 * Sends one user/follow analytics event per emitted value, ignoring its content.
 */
class FollowTrackConsumer(private val tracker: GoogleAnalyticsTracker) : f_2<Any> {
    override fun accept(t: Any) {
        tracker.sendEvent(category = "user",
                action = "follow")
    }
}
