/*
 * Centers the map on each location the stream emits: it jumps there at once, then animates to a
 * fixed view of zoom 13 with no tilt, the same view used for a selected venue.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

final class LocationCameraConsumer implements io.reactivex.functions.Consumer {

  private final SearchLocationActivity activity;

  LocationCameraConsumer(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void accept(Object o) {
    Location location = (Location) o;
    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
    // The instant move comes first, so the later animation starts from the right target and only
    // changes zoom and tilt.
    CameraUpdate u = CameraUpdateFactory.newLatLng(latLng);
    activity.mapLoader.getMap().moveCamera(u);

    CameraPosition.Builder builder = new CameraPosition.Builder();
    builder.target(latLng);
    builder.zoom(13.0F);
    builder.tilt(0.0F);
    CameraUpdate update = CameraUpdateFactory.newCameraPosition(builder.build());
    activity.mapLoader.getMap().animateCamera(update);
  }
}
