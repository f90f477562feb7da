/*
 * Raw-typed annimon Consumer that casts each accepted value to OnMapReadyCallback and hands it the
 * map captured at construction. A value of any other type throws ClassCastException.
 */
package com.sylefen.mobile.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Passes the ready map to an {@link OnMapReadyCallback}.
 */
final class MapReadyConsumer implements com.annimon.stream.function.Consumer {

  private final GoogleMap map;

  @Override
  public final void accept(Object value) {
    ((OnMapReadyCallback) value).onMapReady(map);
  }

  MapReadyConsumer(GoogleMap map) {
    super();
    this.map = map;
  }
}
