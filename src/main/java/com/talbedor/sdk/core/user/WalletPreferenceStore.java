/*
 * Keeps a UserWallet as a JSON string in SharedPreferences under the key "Wallet" and reports it
 * to a VerificationCallback. attach stores the callback, listens for preference changes and
 * reports the current value at once. Later changes to that key are reported again until detach.
 */
package com.talbedor.sdk.core.user;

import android.content.SharedPreferences;

import com.talbedor.sdk.image.CallbackDispatcher;
import com.talbedor.sdk.model.UserWallet;

import org.json.JSONException;
import org.json.JSONObject;

final class WalletPreferenceStore implements SharedPreferences.OnSharedPreferenceChangeListener {
  private final SharedPreferences preferences;
  private VerificationCallback callback;

  WalletPreferenceStore(SharedPreferences prefs) {
    preferences = prefs;
  }

  final void attach(VerificationCallback callback) {
    this.callback = callback;
    preferences.unregisterOnSharedPreferenceChangeListener(this);
    preferences.registerOnSharedPreferenceChangeListener(this);
    loadWallet(preferences);
  }

  final void detach() {
    preferences.unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    if (callback == null) {
      return;
    } else if (!key.equalsIgnoreCase("Wallet")) {
      return;
    }

    loadWallet(sharedPreferences);
  }

  private void loadWallet(SharedPreferences sharedPreferences) {
    final String walletStr = sharedPreferences.getString("Wallet", null);
    if (walletStr != null) {
      try {
        callback.verify(CallbackDispatcher.<UserWallet>of(new UserWallet(new JSONObject(walletStr))));
      } catch (JSONException ex) {
        callback.verify(CallbackDispatcher.<UserWallet>empty());
      }
    } else {
      callback.verify(CallbackDispatcher.<UserWallet>empty());
    }
  }

  final void saveWallet(String s) {
    // The remove and the put are applied as separate edits. An attached listener can therefore be
    // told first that no wallet exists and then given the new one.
    preferences.edit().remove("Wallet").apply();
    preferences.edit().putString("Wallet", s).apply();
  }
}
