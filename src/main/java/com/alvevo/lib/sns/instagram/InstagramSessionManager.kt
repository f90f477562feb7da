/*
 * Stores one Instagram access token in private SharedPreferences and rebuilds InstagramSession
 * objects from it; createSession overwrites any earlier token, and clearSession removes it.
 */
package com.alvevo.lib.sns.instagram

import android.content.Context
import android.content.SharedPreferences

class InstagramSessionManager(context: Context) {
  companion object {
    private const val PREF_NAME = "instagram_session"
    private const val PREF_KEY_ACCESS_TOKEN = "key_token"
  }

  private val preferences: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

  fun createSession(accessToken: String): InstagramSession {
    // apply updates the in-memory preferences at once and writes to disk in the background, so
    // currentSession sees the new token immediately.
    preferences.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply()
    return InstagramSession(accessToken)
  }

  fun currentSession(): InstagramSession? {
    // Reads the token stored by createSession; null when nothing is stored.
    return preferences.getString(PREF_KEY_ACCESS_TOKEN, null)?.let { InstagramSession(it) }
  }

  fun clearSession() {
    preferences.edit().remove(PREF_KEY_ACCESS_TOKEN).apply()
  }
}
