/*
 * Centres a newly ready Google map on the marker's location, then loads the marker image with
 * Glide and draws it as the map's only marker. The camera moves as soon as the map is ready. The
 * marker is added later, when the bitmap arrives, and its info window is opened straight away.
 */
package com.sylefen.mobile.activity.maps;

import android.graphics.Bitmap;

import com.alvevo.lib.GlideApp;
import com.sylefen.mobile.filter.MarkerIconHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

final class MapReadyCallback implements OnMapReadyCallback {

  private final MapsPreviewActivity activity;
  private final MapsPreviewController.MarkerData marker;

  MapReadyCallback(MapsPreviewActivity activity, MapsPreviewController.MarkerData marker) {
    this.activity = activity;
    this.marker = marker;
  }

  @Override public void onMapReady(GoogleMap map) {
    MapsPreviewController.MarkerData marker = this.marker;
    LatLng location = marker.location;
    // The camera is placed on the location at once, then animated to the same target at zoom 13
    // and tilt 0.
    map.moveCamera(CameraUpdateFactory.newLatLng(location));
    CameraPosition.Builder builder = new CameraPosition.Builder();
    builder.target(location);
    builder.zoom(13);
    builder.tilt(0);
    map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));

    String url = marker.imageUrl;
    LatLng location2 = marker.location;
    // The image goes through the application context, so the load does not hold this activity as
    // its Glide context.
    GlideApp.with(activity.getApplicationContext())
        .asBitmap()
        .load(url)
        .fitCenter()
        .into(new com.bumptech.glide.request.target.SimpleTarget() {

          @Override public void onResourceReady(Object result, com.bumptech.glide.request.transition.Transition transition) {
            Bitmap resource = (Bitmap) result;
            // Clearing removes any earlier marker, so a repeated load leaves only one. The clear
            // is skipped while the activity's current loader reports that the map is not ready.
            if (activity.mapLoader.isMapReady()) {
              map.clear();
            }
            MarkerOptions options = new MarkerOptions().position(location2);
            // The loaded bitmap is turned into a marker icon by MarkerIconHelper before it is
            // placed at the location.
            options.icon(BitmapDescriptorFactory.fromBitmap(MarkerIconHelper.createMarkerBitmap(
                activity, resource)));
            map.addMarker(options)
                .showInfoWindow();
          }
        });
  }
}
