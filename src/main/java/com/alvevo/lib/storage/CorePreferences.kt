/*
 * Keeps app state in one private SharedPreferences file: a messaging id and its sent flag, the
 * last known location, a video badge flag and a JSON list of notification messages. Most writes go
 * through alter, which runs the given edits on one editor and applies them. Reads return defaults
 * when keys are missing, and clearAll wipes every key in the file.
 */
package com.alvevo.lib.storage

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CorePreferences(private val origin: SharedPreferences) {

  constructor(context: Context) : this(context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))

  fun getFcmId(): String? =
      origin.getString(PKEY_FCM_ID, null)

  /**
   * A null value writes nothing, so the previously stored id stays; this setter never removes it.
   */
  fun setFcmId(value: String?) =
      alter { value?.let { putString(PKEY_FCM_ID, it) } }

  fun getFcmSent(): Boolean =
      origin.getBoolean(PKEY_IS_FCM_SEND, false)

  fun setFcmSent(value: Boolean) =
      alter { putBoolean(PKEY_IS_FCM_SEND, value) }

  fun getLastKnownLocation(): Location? {
    // Only latitude and longitude are required; a missing timestamp yields time 0, and the
    // provider name is fixed.
    return ifContainsOrNull(arrayOf(
        PKEY_LAST_LATITUDE,
        PKEY_LAST_LONGITUDE
    )) {
      Location("preference").also {
        // Coordinates are stored as text and parsed back, so 12.5 round-trips through "12.5"; the
        // "0" default is not reached after the contains check.
        it.latitude = getString(PKEY_LAST_LATITUDE, "0")!!.toDouble()
        it.longitude = getString(PKEY_LAST_LONGITUDE, "0")!!.toDouble()
        it.time = getLong(PKEY_LAST_LOC_TIMESTAMP, 0)
      }
    }
  }

  fun setLastKnownLocation(value: Location?) =
      alter {
        // A null location leaves the stored values as they were; clearLastKnownLocation is the way
        // to drop them.
        value?.also {
          putString(PKEY_LAST_LATITUDE, it.latitude.toString())
          putString(PKEY_LAST_LONGITUDE, it.longitude.toString())
          putLong(PKEY_LAST_LOC_TIMESTAMP, it.time)
        }
      }

  fun clearLastKnownLocation() =
      alter {
        remove(PKEY_LAST_LATITUDE)
        remove(PKEY_LAST_LONGITUDE)
        remove(PKEY_LAST_LOC_TIMESTAMP)
      }

  /**
   * The badge counts as visible until it is explicitly set to false.
   */
  fun getVideoBadgeVisibility(): Boolean =
      origin.getBoolean(PKEY_VIDEO_TAB_BADGE, true)

  fun setVideoBadgeVisibility(value: Boolean) =
      alter { putBoolean(PKEY_VIDEO_TAB_BADGE, value) }

  /**
   * Reads the stored JSON array, adds the message at the end and writes the whole list back;
   * duplicates are kept, so appending "a" to ["a"] stores ["a","a"].
   */
  fun appendAndGetNotificationMessages(message: String): MutableList<String> {
    val gson = Gson()
    val storedMessages: String? = origin.getString(PKEY_NOTIFICATION_MESSAGES, null)
    val notificationMessages: MutableList<String> = mutableListOf()
    storedMessages?.apply {
      notificationMessages.addAll(gson.fromJson(this, object : TypeToken<List<String>>() {}.type))
    }
    notificationMessages.add(message)
    origin.edit()
        .putString(PKEY_NOTIFICATION_MESSAGES, gson.toJson(notificationMessages))
        .apply()
    return notificationMessages
  }

  fun removeAndGetNotificationMessages(message: String): List<String> {
    val gson = Gson()
    val notificationMessages: MutableList<String> = mutableListOf()
    val storedMessages: String? = origin.getString(PKEY_NOTIFICATION_MESSAGES, null)
    storedMessages?.apply {
      notificationMessages.addAll(gson.fromJson(this, object : TypeToken<List<String>>() {}.type))
    }
    if (notificationMessages.size > 0) {
      // Removes only the first equal entry, so removing "a" from ["a","a"] leaves ["a"]; the list
      // is rewritten even when nothing matched.
      notificationMessages.remove(message)
    }
    origin.edit()
        .putString(PKEY_NOTIFICATION_MESSAGES, gson.toJson(notificationMessages))
        .apply()
    return notificationMessages
  }

  fun clearNotificationMessage() {
    origin.edit()
        .remove(PKEY_NOTIFICATION_MESSAGES)
        .apply()
  }

  fun clearAll(): Unit =
      alter { clear() }

  /**
   * Edits are visible to later reads at once, while apply writes them to disk in the background.
   */
  private inline fun alter(modifier: SharedPreferences.Editor.() -> Unit) {
    origin.edit()
        .also(modifier)
        .apply()
  }

  // Returns null unless every given key is stored.
  private inline fun <T> ifContainsOrNull(
      keys: Array<String>,
      getter: SharedPreferences.() -> T
  ): T? {
    return if (keys.any { !origin.contains(it) }) {
      null
    } else origin.getter()
  }

  companion object {

    private const val FILE_NAME = "chh_core_preference"
    private const val PKEY_FCM_ID = "gcm_id"
    private const val PKEY_IS_FCM_SEND = "is_gcm_send"
    private const val PKEY_LAST_LATITUDE = "location_last_latitude"
    private const val PKEY_LAST_LONGITUDE = "location_last_longitude"
    private const val PKEY_LAST_LOC_TIMESTAMP = "location_last_timestamp"
    private const val PKEY_VIDEO_TAB_BADGE = "pref-video-tab-badge"
    private const val PKEY_NOTIFICATION_MESSAGES = "pref-notification-messages"
  }
}
