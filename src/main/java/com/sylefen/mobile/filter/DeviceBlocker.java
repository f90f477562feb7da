/*
 * Persists a one-way device block flag under DEVICE_BLOCKED in the default shared preferences.
 * isBlocked reads it with a false default and block sets it to true; the class offers no way to
 * clear it.
 */
package com.sylefen.mobile.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class DeviceBlocker {


  public final BooleanPreference store;

  public DeviceBlocker(Context context) {
    SharedPreferences defaultSharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    this.store = new BooleanPreference(defaultSharedPreferences, "DEVICE_BLOCKED");
  }

  public final boolean isBlocked() {
    return store.preferences.getBoolean(store.key, store.defaultValue);
  }

  public final void block() {
    store.setValue(true);
  }

}
