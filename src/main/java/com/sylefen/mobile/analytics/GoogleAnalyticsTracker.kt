package com.sylefen.mobile.analytics

import android.content.Context
import com.sylefen.mobile.model.user.User
import com.google.android.gms.analytics.c_2
import com.google.android.gms.analytics.d_2
import com.google.android.gms.analytics.g_2
import i.a.a_2

class GoogleAnalyticsTracker(context: Context, user: User?) {

  val tracker: g_2

  init {
    val ga = c_2.a(context)
    tracker = ga.d()
    tracker.b()

    // Without a user, hits carry no user ID; "&uid" is the Measurement Protocol user-ID field.
    if (user != null) {
      tracker.a("&uid", user.id)
    }
  }

  fun trackScreen(screenName: String) {
    a_2.b("GA is associating with a new screen: $screenName.")

    tracker.a(screenName)
    val builder = d_2.d_3()
    sendHit(builder.a())
  }

  /**
   * Same builder calls as sendEvent with category "post" and action "share", plus the post value.
   */
  fun sendShareEvent(post: String) {
    val builder = d_2.a_2()
        .a("post")
        .b("share")
        .c(post)

    sendHit(builder.a())
  }

  fun sendEvent(category: String, action: String) {
    val builder = d_2.a_2()
        .a(category)
        .b(action)

    sendHit(builder.a())
  }

  /**
   * Every hit is logged before being passed to the tracker.
   */
  fun sendHit(hitMap: Map<String, String>) {
    a_2.b("Sending GA event: $hitMap.")

    tracker.a(hitMap)
  }

  companion object
}
