/*
 * Lets the user pick a venue near their location for a post and returns it to the caller. onCreate
 * wires the layout, the venue list and the controller's streams, then builds the map. Once the map
 * is ready, the location is requested; it moves the camera and feeds the controller's nearby-venue
 * lookup. A ViewFlipper switches between loading (child 0), the list (1), no venues (2), error (3)
 * and no location (4). Selecting a venue adds or moves a marker built from the post thumbnail, and
 * confirming hands that venue back with RESULT_OK.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvevo.lib.GlideApp;
import com.alvevo.lib.adapter.animator.NoChangeItemAnimator;
import com.alvevo.lib.controller.LocationController;
import com.alvevo.lib.util.ActivityUtil;
import com.sylefen.mobile.adapter.VenueAdapter;
import com.sylefen.mobile.adapter.decoration.DividerItemDecoration;
import com.sylefen.mobile.base.SylefenTitleActivity;
import com.sylefen.mobile.entity.PostData;
import com.sylefen.mobile.filter.MarkerIconHelper;
import com.sylefen.mobile.maps.MapController;
import com.sylefen.mobile.model.Venue;
import com.sylefen.mobile.view.GenericActionViewGroup;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.jet8coin.mobile.R;

import java.util.Collection;

/**
 * Workflow:
 * 1. View is Loading
 * 2. Get User location
 * 3. Pass location to nearby venue stream.
 * 4. On success show recycler view, on failure show retry.
 * 5. Initially, no venue is selected. Selecting one shows its marker on the map,
 * confirming returns it as the result.
 */
public class SearchLocationActivity
    extends SylefenTitleActivity<SearchLocationController> {


  @BindView(R.id.confirm_text_view) protected View confirmTextView;
  @BindView(R.id.view_flipper) protected ViewFlipper viewFlipper;
  @BindView(R.id.recyclerview) protected RecyclerView recyclerView;
  @BindView(R.id.error_view) protected GenericActionViewGroup errorView;
  @BindView(R.id.disabled_view) protected GenericActionViewGroup disabledView;
  @BindView(com.talbedor.sdk.R.id.toolbar) protected Toolbar toolbar;

  LocationController locationController;
  private VenueAdapter venueAdapter;
  private Venue selectedVenue;
  MapController mapLoader;
  private PostData postData;
  /**
   * The single marker for the selected venue. It is null until the first thumbnail has loaded;
   * after that it is moved, not replaced.
   */
  com.google.android.gms.maps.model.Marker marker;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_location);

    ButterKnife.bind(this);

    // The controller, seen as a SearchLocationListener, goes to the adapter here and later to
    // LocationController.
    venueAdapter = new VenueAdapter(getController().retryInput);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    toolbar.setNavigationOnClickListener(new FinishClickListener(this));


    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(new DividerItemDecoration(this));
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new NoChangeItemAnimator());
    recyclerView.setAdapter(venueAdapter);

    // Each subscription below ends on DESTROY and delivers on the main thread, since it touches
    // views.
    getController().outputs.observeResolvedVenues()
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(v -> {
          // An empty list shows the no-venues child; otherwise the list contents are replaced, not
          // appended, before the list is shown.
          if (v.isEmpty()) {
            viewFlipper.setDisplayedChild(2);
          } else {
            venueAdapter.venues.clear();
            venueAdapter.venues.addAll((Collection) v);
            venueAdapter.notifyDataSetChanged();
            viewFlipper.setDisplayedChild(1);
          }
        });

    getController().outputs.observeSelectedVenue()
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(venue -> {
          // A selection made before the map is ready is dropped: no marker, no confirm view, and
          // selectedVenue keeps its previous value.
          if (mapLoader.isMapReady()) {
            confirmTextView.setVisibility(View.VISIBLE);

            LatLng latLng = new LatLng(venue.getLatitude(), venue.getLongitude());
            if (this.marker == null) {

              // The icon is built from the post thumbnail asynchronously, and marker is assigned
              // only in the callback, so a selection made before it arrives also takes this
              // branch.
              GlideApp.with(getApplicationContext())
                  .asBitmap()
                  .load(postData.getThumbnailPath())
                  .fitCenter()
                  .into(new com.bumptech.glide.request.target.SimpleTarget() {
                    @Override public final void onResourceReady(Object resource,
                        com.bumptech.glide.request.transition.Transition transition) {
                      Bitmap bitmap = (Bitmap) resource;
                      com.google.android.gms.maps.GoogleMap map = mapLoader.getMap();
                      com.google.android.gms.maps.model.MarkerOptions markerOptions =
                          new com.google.android.gms.maps.model.MarkerOptions().position(latLng);
                      markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(
                          MarkerIconHelper.createMarkerBitmap(SearchLocationActivity.this, bitmap)));
                      SearchLocationActivity.this.marker = map.addMarker(markerOptions);
                      SearchLocationActivity.this.marker.showInfoWindow();
                    }
                  });
            } else {
              com.google.android.gms.maps.model.Marker marker = this.marker;
              // Later selections move the existing marker.
              marker.setPosition(latLng);
            }

            // The camera animates to zoom 13 with no tilt, the same view LocationCameraConsumer
            // uses for the device location.
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(latLng);
            builder.zoom(13.0F);
            builder.tilt(0.0F);
            com.google.android.gms.maps.CameraUpdate u = com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(builder.build());
            mapLoader.getMap().animateCamera(u);
            // selectedVenue is set only here, after the marker and camera steps, and is what
            // onConfirmVenue returns.
            this.selectedVenue = venue;
          }
        });

    getController().outputs.observeLocation()
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new LocationCameraConsumer(this));

    // No-location signals from the controller switch to child 4.
    getController().outputs.observeRefreshes()
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new DisabledViewConsumer(this));

    // Signals from the controller's refreshRelay, seen through venueClickListener, switch to the
    // error child.
    getController().venueClickListener.observeEvents()
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new ErrorViewConsumer(this));

    // Retry on the disabled view asks for the location again; retry on the error view re-runs the
    // venue search.
    disabledView.setAction(new LocationRetryAction(this));
    errorView.setAction(new VenueRetryAction(this));
    // postData supplies the thumbnail for the marker icon; start stores it under this key.
    postData = getIntent().getParcelableExtra("extra-post-data");

    locationController = new LocationController(this, getLifecycle(),
        getController().retryInput);

    // myLocationEnabled is set on the builder's options before build; the ready callback then
    // starts the location request.
    MapController.Builder builder = new MapController.Builder();
    builder.options.myLocationEnabled = true;
    mapLoader = builder
        .withReadyCallback(new MapReadyCallback(this))
        .build(this);
    mapLoader.loadMap();
  }


  /**
   * Child 4 shows the disabled view and child 3 the error view.
   */
  @SuppressWarnings("checkstyle:designforextension") final void showDisabledView() throws Exception {
    viewFlipper.setDisplayedChild(4);
  }

  @SuppressWarnings("checkstyle:designforextension") final void showErrorView() throws Exception {
    viewFlipper.setDisplayedChild(3);
  }

  /**
   * Goes back to the loading child before asking for the location again, so the old state is not
   * left on screen.
   */
  @SuppressWarnings("checkstyle:designforextension") final void retryLocation() {
    viewFlipper.setDisplayedChild(0);
    locationController.getLocation();
  }

  /**
   * Goes back to loading and sends one retry signal to the controller.
   */
  @SuppressWarnings("checkstyle:designforextension") final void retryVenueSearch() {
    viewFlipper.setDisplayedChild(0);
    getController().retryInput.onRefresh();
  }

  /**
   * Returns the last venue selected while the map was ready, under the extra key below, and closes
   * the screen.
   */
  @OnClick(R.id.confirm_text_view) protected void onConfirmVenue() {
    Intent intent = new Intent();
    intent.putExtra("com.sylefen.mobile.activity.searchlocation.extra_venue_data", selectedVenue);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Request code 2 is put in the intent and also passed along with the right-to-left launch; the
   * post data goes under the key onCreate reads.
   */
  public static void start(Activity activity, PostData data) {
    Intent intent = new Intent(activity, SearchLocationActivity.class);
    intent.putExtra("extra-request-code", 2);
    intent.putExtra("extra-post-data", data);
    ActivityUtil.transitionRightToLeft(activity, intent, 2);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A successful result for request code 99 restarts from the loading child, the same way
    // retryLocation does.
    if (requestCode == 99 &&
        resultCode == Activity.RESULT_OK) {
      viewFlipper.setDisplayedChild(0);
      locationController.getLocation();
    }
  }

  @Override protected String generateActionBarTitle() {
    return "";
  }
}
