package com.sylefen.mobile.activity.searchlocation;

final class MapReadyCallback implements com.google.android.gms.maps.e_2 {

  private final SearchLocationActivity activity;

  MapReadyCallback(SearchLocationActivity activity) {
    this.activity = activity;
  }

  /**
   * The first location request is made only here, once the map is ready for camera moves.
   */
  @Override public final void onMapReady(com.google.android.gms.maps.c_2 googleMap) {
    activity.locationController.getLocation();
  }
}
