package com.sylefen.mobile.activity.searchlocation;

import android.location.Location;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.searchlocation.errors.SearchLocationEvents;
import com.sylefen.mobile.activity.searchlocation.inputs.SearchLocationListener;
import com.sylefen.mobile.activity.searchlocation.outputs.SearchLocationStreams;
import com.sylefen.mobile.adapter.feed.VenueViewHolder;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.event.SingletonHolder2;
import com.sylefen.mobile.model.ResolvedVenue;
import com.sylefen.mobile.model.Venue;
import com.sylefen.mobile.rest.app.ApiClient;

import io.b.k.b_2;
import io.b.o;

import java.util.List;

/**
 * Serves as its own input, output and event interface. The three public fields all refer to this
 * same instance.
 */
public final class SearchLocationController
    extends BaseActivityController<SearchLocationActivity>
    implements SearchLocationEvents, SearchLocationListener,
    SearchLocationStreams {

  final ApiClient apiClient;
  public final SearchLocationListener retryInput = this;
  public final SearchLocationStreams outputs = this;
  public final SearchLocationEvents venueClickListener = this;
  private final io.b.k.a_2<Location> locationInput = io.b.k.a_2.a();
  private final io.b.k.a_2<Location> locationRelay = io.b.k.a_2.a();
  private final io.b.k.a_2<List<ResolvedVenue>> venuesRelay = io.b.k.a_2.a();
  private final io.b.k.a_2<Venue> selectedVenueRelay = io.b.k.a_2.a();
  final b_2<SingletonHolder2> refreshRelay = b_2.a();
  final b_2<SingletonHolder2> retryRelay = b_2.a();
  private final b_2<SingletonHolder2> noLocationRelay = b_2.a();

  public SearchLocationController(SearchLocationActivity activity) {
    super(activity);

    apiClient = Environment2.requireEnvironment().getApiClient();

    // Every location is forwarded to locationRelay, which the activity's camera follows.
    locationInput
        .compose(bindUntilEvent(com.e.a.a.a_2.DESTROY))
        .subscribe(locationRelay::onNext);

    // switchMap drops the venue lookup for an older location when a new one arrives, so
    // venuesRelay only gets results for the latest location.
    locationInput.switchMap(new NearbyVenuesLoader(this))
        .subscribeOn(io.b.j.a_2.a())
        .compose(bindUntilEvent(com.e.a.a.a_2.DESTROY))
        .subscribe(venuesRelay::onNext);
  }

  /**
   * Emits on retryRelay, not on refreshRelay.
   */
  @Override public void onRefresh() {
    retryRelay.onNext(SingletonHolder2.INSTANCE);
  }

  @Override public o<List<ResolvedVenue>> observeResolvedVenues() {
    return venuesRelay;
  }

  @Override public o<Venue> observeSelectedVenue() {
    return selectedVenueRelay;
  }

  /**
   * Returns refreshRelay, which the activity turns into the error view.
   */
  @Override public o<SingletonHolder2> observeEvents() {
    return refreshRelay;
  }

  @Override public o<Location> observeLocation() {
    return locationRelay;
  }

  /**
   * Returns noLocationRelay, which the activity turns into the disabled view.
   */
  @Override public o<SingletonHolder2> observeRefreshes() {
    return noLocationRelay;
  }

  @Override public void onLocationFound(Location location) {
    locationInput.onNext(location);
  }

  @Override public void onNoLocationFound() {
    noLocationRelay.onNext(SingletonHolder2.INSTANCE);
  }

  @Override public void onVenueClick(VenueViewHolder viewHolder, Venue venue) {
    selectedVenueRelay.onNext(venue);
  }

  /**
   * Pairs a venue with the location it was found for.
   */
  final static ResolvedVenue resolveVenue(Location location, Venue venue) throws Exception {
    return new ResolvedVenue(venue, location);
  }
}
