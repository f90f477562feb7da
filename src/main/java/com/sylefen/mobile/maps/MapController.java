/*
 * Wraps a MapFragment found by a fixed container id. The Builder collects UI options and an
 * optional ready callback, build looks up the fragment in the activity, and loadMap checks Google
 * Play services before requesting the map. Once the map arrives, onMapAvailable caches it, applies
 * the options and the permission-gated my-location setting, then calls the callback. getMap fails
 * until that has happened.
 */
package com.sylefen.mobile.maps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.jet8coin.mobile.R;

public final class MapController {
  private MapFragment mapFragment;
  /**
   * Null until onMapAvailable first runs; isMapReady and getMap rely on that.
   */
  private GoogleMap map;
  private Activity activity;

  /**
   * Map Options set for the MapInstance.
   */
  public static final class MapOptions {
    /**
     * All flags default to false and the map type to normal. Only myLocationEnabled is public, so
     * code outside this package can set no other option.
     */
    boolean compassEnabled;
    boolean zoomControlsEnabled;
    boolean mapToolbarEnabled;
    boolean myLocationButtonEnabled;

    public boolean myLocationEnabled;
    boolean rotateGesturesEnabled;
    boolean scrollGesturesEnabled;
    boolean zoomGesturesEnabled;
    int mapType = GoogleMap.MAP_TYPE_NORMAL;
  }

  /**
   * Map Builder class which builds a MapController instance.
   */
  public static final class Builder {
    public MapOptions options;
    MapFragment mapFragment;
    com.annimon.stream.Optional<OnMapReadyCallback> readyCallbacks = com.annimon.stream.Optional.empty();
    /**
     * The fragment under this id must already be attached to the activity when build runs, because
     * loadMap calls getMapAsync on it.
     */
    int containerId = R.id.frag_search_map;


    public Builder() {
      options = new MapOptions();
    }

    public final Builder withReadyCallback(OnMapReadyCallback callback) {
      readyCallbacks = com.annimon.stream.Optional.of(callback);
      return this;
    }

    public final MapController build(Activity activity) {
      // The cast assumes the fragment registered under containerId is a framework MapFragment.
      mapFragment = (MapFragment) activity.getFragmentManager()
          .findFragmentById(containerId);
      return new MapController(this, activity);
    }

  }

  private MapController(Builder builder, Activity activity) {
    this.activity = activity;

    mapFragment = builder.mapFragment;
    options = builder.options;
    readyCallbacks = builder.readyCallbacks;
  }

  private MapOptions options;
  private com.annimon.stream.Optional<OnMapReadyCallback> readyCallbacks;

  public final void loadMap() {
    boolean shouldLoad = true;

    // Only SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED, SERVICE_DISABLED and SERVICE_INVALID
    // show a dialog, each passing the result itself as the request code. Any other failure just
    // skips loading.
    int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
    if (result != ConnectionResult.SUCCESS) {
      shouldLoad = false;

      if (result == ConnectionResult.SERVICE_MISSING) {
        GoogleApiAvailability.getInstance().getErrorDialog(activity, result, ConnectionResult.SERVICE_MISSING, (DialogInterface.OnCancelListener) null).show();
      }
      if (result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
        GoogleApiAvailability.getInstance().getErrorDialog(activity, result, ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, (DialogInterface.OnCancelListener) null).show();
      }
      if (result == ConnectionResult.SERVICE_DISABLED) {
        GoogleApiAvailability.getInstance().getErrorDialog(activity, result, ConnectionResult.SERVICE_DISABLED, (DialogInterface.OnCancelListener) null).show();
      }
      if (result == ConnectionResult.SERVICE_INVALID) {
        GoogleApiAvailability.getInstance().getErrorDialog(activity, result, ConnectionResult.SERVICE_INVALID, (DialogInterface.OnCancelListener) null).show();
      }
    }

    if (shouldLoad) {
      // The first call fetches the map asynchronously. Later calls reuse the cached map
      // synchronously, so the options are reapplied and the ready callback runs again on every
      // call.
      if (map == null) {
        mapFragment.getMapAsync(this::onMapAvailable);
      } else {
        onMapAvailable(map);
      }
    }

  }

  public final boolean isMapReady() {
    return map != null;
  }

  /**
   * Return a valid Instance of the GoogleMap instance,
   * if the map isn't ready, throw {@code IllegalStateExeception}
   */
  public final GoogleMap getMap() throws IllegalStateException {
    if (!isMapReady()) {
      throw new IllegalStateException("Map is not yet ready");
    }
    return map;
  }

  /**
   * Apply the {@link MapOptions} to the ready map and pass it
   * to the {@link OnMapReadyCallback}, if one was set.
   *
   * @param readyMap {@link GoogleMap} instance.
   */
  final void onMapAvailable(GoogleMap readyMap) {
    map = readyMap;

    map.getUiSettings().setCompassEnabled(options.compassEnabled);
    map.getUiSettings().setZoomControlsEnabled(options.zoomControlsEnabled);
    map.getUiSettings().setMapToolbarEnabled(options.mapToolbarEnabled);
    map.getUiSettings().setMyLocationButtonEnabled(options.myLocationButtonEnabled);
    map.getUiSettings().setRotateGesturesEnabled(options.rotateGesturesEnabled);
    map.getUiSettings().setScrollGesturesEnabled(options.scrollGesturesEnabled);
    map.getUiSettings().setZoomGesturesEnabled(options.zoomGesturesEnabled);

    map.setMapType(options.mapType);

    // Both fine and coarse location must be granted; otherwise myLocationEnabled is not applied
    // and the map keeps its current my-location state.
    if (android.support.v4.app.ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && android.support.v4.app.ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
      map.setMyLocationEnabled(options.myLocationEnabled);
    }
    // Runs only when withReadyCallback supplied a callback; the consumer hands that callback this
    // map.
    readyCallbacks.ifPresent(new MapReadyConsumer(map));
  }
}
