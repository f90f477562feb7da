/*
 * Observable source that replays the last discovery response cached in shared preferences. The
 * controller installs it as the fallback when the live request errors. A missing or empty entry
 * completes with no items. A stored entry is parsed with Gson, emitted once and completed. Any
 * read or parse exception becomes onError.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sylefen.mobile.adapter.gson.FormattedAddressStringAdapter;
import com.sylefen.mobile.adapter.gson.HashtagStringAdapter;
import com.sylefen.mobile.model.Coordinates;
import com.sylefen.mobile.model.CoordinatesPost;
import com.sylefen.mobile.model.FormattedAddressString;
import com.sylefen.mobile.model.HashtagString;
import com.sylefen.mobile.model.Location;
import com.sylefen.mobile.rest.app.respone.Discovery;
import com.sylefen.mobile.rest.app.respone.ResponseDiscovery;

import timber.log.Timber;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class CachedDiscoveryLoader implements ObservableOnSubscribe {
  private final MainSearchFragmentController controller;

  CachedDiscoveryLoader(MainSearchFragmentController controller) {
    this.controller = controller;
  }

  @Override
  public final void subscribe(ObservableEmitter it) {


    try {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller.getContext());

      // The null default means a key that was never written takes the same miss path as an empty
      // string in the isEmpty check below.
      String cached = preferences.getString("shared-pref-suggested", (String) null);
      if (TextUtils.isEmpty((CharSequence)cached)) {
        Timber.d("Cache - Miss");
        if (!it.isDisposed()) {
          it.onComplete();
        }

      } else {
        Timber.d("Cache - Hit");

        // Custom deserializers are registered for the nested model types, and any type without one
        // is mapped by Gson's default reflection.
        ResponseDiscovery cachedResponse = new com.google.gson.GsonBuilder()
            .registerTypeAdapter(Discovery.class, new Discovery.JsonDeserializer())
            .registerTypeAdapter(FormattedAddressString.class, FormattedAddressStringAdapter.INSTANCE)
            .registerTypeAdapter(Coordinates.class, Coordinates.JsonDeserializer.INSTANCE)
            .registerTypeAdapter(Location.class, Location.JsonDeserializer.INSTANCE)
            .registerTypeAdapter(CoordinatesPost.class, CoordinatesPost.JsonDeserializer.INSTANCE)
            .registerTypeAdapter(HashtagString.class, HashtagStringAdapter.INSTANCE).create()
            .fromJson(cached, ResponseDiscovery.class);


        // The isDisposed checks stop emissions after the subscriber has gone, for example once the
        // fragment's destroy binding has disposed the chain.
        if (!it.isDisposed()) {
          it.onNext(cachedResponse);
          it.onComplete();
        }

      }
    } catch (Exception e) {
      if (!it.isDisposed()) {
        it.onError(e);
      }
    }

  }
}
