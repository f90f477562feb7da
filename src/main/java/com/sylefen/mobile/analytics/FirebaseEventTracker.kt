/*
 * Sends Firebase Analytics events, and logs each one through Timber before passing it to the
 * FirebaseAnalytics instance for the given context. logSignUp puts the sign-up method into a
 * bundle, and the companion lets other callers send any named event.
 */
package com.sylefen.mobile.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber

class FirebaseEventTracker(context: Context) {

  private val analytics: FirebaseAnalytics

  init {
    analytics = FirebaseAnalytics.getInstance(context)
  }

  private fun logEvent(event: String, data: Bundle) {
    Timber.d("Sending Firebase event: " + event + ", " + data + ".")
    analytics.logEvent(event, data)
  }

  fun logSignUp(method: String) {
    val data = Bundle()
    data.putString("sign_up_method", method)
    logEvent("sign_up", data)
  }

  companion object {
    @JvmStatic
    fun logEventWithDefaults(tracker: FirebaseEventTracker, event: String) {
      // Bundle.EMPTY is a shared immutable bundle, so the event goes out with no parameters.
      val data = Bundle.EMPTY
      tracker.logEvent(event, data)
    }
  }
}
