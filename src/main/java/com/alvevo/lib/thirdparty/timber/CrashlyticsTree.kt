/*
 * Forwards Timber log calls at warning level and above to Crashlytics, setting priority, tag and
 * message keys before logging an exception.
 */
package com.alvevo.lib.thirdparty.timber

import android.util.Log
import com.crashlytics.android.Crashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {

  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    // Only warnings and above are reported.
    if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
      return
    }

    Crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority)
    Crashlytics.setString(CRASHLYTICS_KEY_TAG, tag)
    Crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message)

    // Without a throwable, the message is wrapped in a new Exception so it still appears as a
    // logged exception.
    if (t == null) {
      Crashlytics.logException(Exception(message))
    } else {
      Crashlytics.logException(t)
    }
  }

  companion object {

    private const val CRASHLYTICS_KEY_PRIORITY = "priority"
    private const val CRASHLYTICS_KEY_TAG = "tag"
    private const val CRASHLYTICS_KEY_MESSAGE = "message"
  }
}
