/*
 * Keeps the signed-in user and a few flags in the default SharedPreferences. The user is stored as
 * JSON through a lazily built Gson, and the other values are read and written directly. Writes use
 * apply, so reads see new values at once while the disk write happens later.
 */
package com.sylefen.mobile.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.sylefen.mobile.model.user.User
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class UserPreferences private constructor(private val prefs: SharedPreferences) {

  constructor(context: Context) : this(PreferenceManager.getDefaultSharedPreferences(context))

  /**
   * One date pattern serves both put and user. Changing it breaks parsing of dates in users
   * already stored.
   */
  val gson: Gson by lazy {
    GsonBuilder()
        .apply { setDateFormat("yyyy-MM-dd HH:mm:ss") }
        .create()
  }

  val user: User?
    get() {
      val userJson = prefs.getString(KEY_USER, null)
      // A missing key gives null. Otherwise every read parses the JSON into a new User, with no
      // caching.
      return if (userJson != null) gson.fromJson(userJson, User::class.java) else null
    }

  /**
   * Stores the user as JSON under key; null removes it.
   */
  fun put(key: String, user: User?) {
    // The user getter reads only KEY_USER, so users stored under other keys are reached only
    // through the raw preferences.
    prefs.edit().putString(key, user?.let { gson.toJson(it) }).apply()
  }

  val isJet8Validated: Boolean
    get() = prefs.getInt(KEY_JET8_VALIDATED, 0) == 1

  var jet8Token: String?
    get() = prefs.getString(KEY_JET8_TOKEN, null)
    set(access) {
      val editor = prefs.edit()
      // Passing null removes the token key.
      editor.putString(KEY_JET8_TOKEN, access)
      editor.apply()
    }

  var notification: Int
    get() = prefs.getInt(KEY_NOTIFICATION, 0)
    set(notification) {
      val editor = prefs.edit()
      editor.putInt(KEY_NOTIFICATION, notification)
      editor.apply()
    }

  /**
   * The notification value and the validation flag are left in place.
   */
  fun clear() {
    prefs.edit()
        .remove(KEY_USER)
        .remove(KEY_FAV_HASH_TAG)
        .remove(KEY_SUGGESTED)
        .remove(KEY_JET8_TOKEN)
        .apply()
  }

  companion object {

    @JvmStatic
    fun getPreferences(userPreferences: UserPreferences): SharedPreferences = userPreferences.prefs

    private const val KEY_USER = "shared-pref-user"

    private const val KEY_JET8_TOKEN = "shared-pref-jet8-token"

    private const val KEY_JET8_VALIDATED = "shared-pref-const validated-jet-8"

    private const val KEY_FAV_HASH_TAG = "shared-pref-fav-hashtag"

    private const val KEY_SUGGESTED = "shared-pref-suggested"

    private const val KEY_NOTIFICATION = "shared-pref-notification"
  }
}
