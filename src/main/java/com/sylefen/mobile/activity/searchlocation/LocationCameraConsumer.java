package com.sylefen.mobile.activity.searchlocation;

import android.location.Location;

import com.google.android.gms.maps.a_2;
import com.google.android.gms.maps.b_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the map to a new location with two camera updates: one from the coordinates alone, then
 * one with the fixed values used for venue selection.
 */
final class LocationCameraConsumer implements io.b.d.f_2 {

  private final SearchLocationActivity activity;

  LocationCameraConsumer(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void accept(Object o) {
    SearchLocationActivity activity = this.activity;
    Location location = (Location) o;
    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    a_2 u = b_2.a(latLng);
    activity.mapLoader.getMap().a(u);

    CameraPosition.a_2 builder = new CameraPosition.a_2();
    builder.a = latLng;
    builder.b = 13.0F;
    builder.c = 0.0F;
    a_2 update = b_2.a(builder.a());
    activity.mapLoader.getMap().b(update);
  }
}
