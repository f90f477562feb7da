/*
 * Wraps one boolean flag stored in SharedPreferences. The key and a false default are fixed at
 * construction, and readers query the package-visible fields directly.
 */
package com.sylefen.mobile.filter;

import android.content.SharedPreferences;

/**
 * {@link Boolean} preference backed by {@link SharedPreferences}.
 */
public final class BooleanPreference {
  final SharedPreferences preferences;
  final String key;
  final boolean defaultValue;

  public BooleanPreference(SharedPreferences preferences, String key) {
    this(preferences, key, false);
  }

  private BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public void setValue(boolean value) {
    // apply changes the in-memory value at once and writes it to disk asynchronously.
    preferences.edit().putBoolean(key, value).apply();
  }
}
