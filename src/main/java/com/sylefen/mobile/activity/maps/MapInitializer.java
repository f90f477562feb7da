/*
 * Builds and starts a new map loader for each marker emission, handing it a callback that draws
 * that marker.
 */
package com.sylefen.mobile.activity.maps;

import com.sylefen.mobile.maps.MapController;

final class MapInitializer implements io.reactivex.functions.Consumer {

  private final MapsPreviewActivity activity;

  MapInitializer(MapsPreviewActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(Object it) {
    MapsPreviewController.MarkerData data = (MapsPreviewController.MarkerData) it;
    // Each emission replaces the activity's mapLoader field. MapReadyCallback reads that field
    // later, so it sees the newest loader.
    activity.mapLoader = new MapController.Builder()
        .withReadyCallback(new MapReadyCallback(activity, data))
        .build(activity);
    activity.mapLoader.loadMap();
  }
}
