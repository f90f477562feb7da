/*
 * Requests the device location only once the map has loaded, so the camera moves that follow have
 * a map to act on.
 */
package com.sylefen.mobile.activity.searchlocation;

final class MapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback {

  private final SearchLocationActivity activity;

  MapReadyCallback(SearchLocationActivity activity) {
    this.activity = activity;
  }

  @Override public final void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
    activity.locationController.getLocation();
  }
}
