/*
 * Side step on the discovery stream that saves each successful ResponseDiscovery for offline use.
 * The response is turned into JSON by Gson and stored in default shared preferences under
 * "shared-pref-suggested". CachedDiscoveryLoader reads this key back when the live request fails.
 * Any exception during serialization or storage is swallowed, so a caching failure never stops the
 * response from being rendered.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sylefen.mobile.adapter.gson.HashtagStringAdapter;
import com.sylefen.mobile.model.HashtagString;
import com.sylefen.mobile.rest.app.respone.ResponseDiscovery;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

final class CacheDiscoveryConsumer implements Consumer {
  private final MainSearchFragmentController controller;

  CacheDiscoveryConsumer(MainSearchFragmentController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object it) {

    ResponseDiscovery discoveryResponse = (ResponseDiscovery) it;
    Timber.d("Caching Response to shared preference.");

    String dataJson;
    try {
      com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
      builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
      dataJson = builder
              .registerTypeAdapter(HashtagString.class, HashtagStringAdapter.INSTANCE)
              .create()
              .toJson(discoveryResponse);
      // apply() writes asynchronously, and each new response replaces the previous cached copy
      // under the same key.
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller.getContext());
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("shared-pref-suggested", dataJson);
      editor.apply();
    } catch (Exception e) {
      // Caching is best effort; failures are ignored.
    }
  }
}
