/*
 * Wraps a Google Analytics Tracker created for each instance, with exception reporting turned on.
 * The screen and event methods build hit maps with HitBuilders. All of them pass through sendHit,
 * which logs each map and sends it.
 */
package com.sylefen.mobile.analytics

import android.content.Context
import com.sylefen.mobile.model.user.User
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import timber.log.Timber

class GoogleAnalyticsTracker(context: Context, user: User?) {

  val tracker: Tracker

  init {
    val ga = GoogleAnalytics.getInstance(context)
    tracker = ga.newTracker()
    tracker.enableExceptionReporting(true)

    if (user != null) {
      // Set on the tracker rather than on one hit, so the user id goes with every hit this
      // instance sends. Without a user, hits carry no user id.
      tracker.set("&uid", user.id)
    }
  }

  fun trackScreen(screenName: String) {
    Timber.d("GA is associating with a new screen: $screenName.")

    // The screen name stays stored on the tracker, so later event hits also carry it until
    // trackScreen is called again.
    tracker.setScreenName(screenName)
    val builder = HitBuilders.ScreenViewBuilder()
    sendHit(builder.build())
  }

  fun sendShareEvent(post: String) {
    val builder = HitBuilders.EventBuilder()
        .setCategory("post")
        .setAction("share")
        .setLabel(post)

    // The post string becomes the event label, under the fixed category post and action share.
    sendHit(builder.build())
  }

  fun sendEvent(category: String, action: String) {
    val builder = HitBuilders.EventBuilder()
        .setCategory(category)
        .setAction(action)

    sendHit(builder.build())
  }

  fun sendHit(hitMap: Map<String, String>) {
    Timber.d("Sending GA event: $hitMap.")

    tracker.send(hitMap)
  }

  companion object
}
