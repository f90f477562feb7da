/*
 * Holds the search-location screen's state as Rx subjects and exposes itself through three
 * narrower interfaces: a listener for location and retry input, the output streams, and click
 * events. A found location goes into locationInput, which feeds both the camera stream and a
 * nearby-venue lookup whose lists go to venuesRelay. Venue clicks go to selectedVenueRelay, and
 * the activity subscribes to these outputs.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.location.Location;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.searchlocation.errors.SearchLocationEvents;
import com.sylefen.mobile.activity.searchlocation.inputs.SearchLocationListener;
import com.sylefen.mobile.activity.searchlocation.outputs.SearchLocationStreams;
import com.sylefen.mobile.adapter.feed.VenueViewHolder;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.ResolvedVenue;
import com.sylefen.mobile.model.Venue;
import com.sylefen.mobile.rest.app.ApiClient;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;

import java.util.List;

public final class SearchLocationController
    extends BaseActivityController<SearchLocationActivity>
    implements SearchLocationEvents, SearchLocationListener,
    SearchLocationStreams {

  final ApiClient apiClient;
  public final SearchLocationListener retryInput = this;
  public final SearchLocationStreams outputs = this;
  public final SearchLocationEvents venueClickListener = this;
  /**
   * Behavior subjects replay their latest value, so a subscriber that arrives late still gets the
   * last location, venue list or selection.
   */
  private final io.reactivex.subjects.BehaviorSubject<Location> locationInput = io.reactivex.subjects.BehaviorSubject.create();
  private final io.reactivex.subjects.BehaviorSubject<Location> locationRelay = io.reactivex.subjects.BehaviorSubject.create();
  private final io.reactivex.subjects.BehaviorSubject<List<ResolvedVenue>> venuesRelay = io.reactivex.subjects.BehaviorSubject.create();
  private final io.reactivex.subjects.BehaviorSubject<Venue> selectedVenueRelay = io.reactivex.subjects.BehaviorSubject.create();
  /**
   * Publish subjects do not replay; a signal sent before anyone subscribes is lost.
   */
  final PublishSubject<Signal> refreshRelay = PublishSubject.create();
  final PublishSubject<Signal> retryRelay = PublishSubject.create();
  private final PublishSubject<Signal> noLocationRelay = PublishSubject.create();

  public SearchLocationController(SearchLocationActivity activity) {
    super(activity);

    apiClient = Environment2.requireEnvironment().getApiClient();

    locationInput
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(locationRelay::onNext);

    // switchMap drops the lookup for an older location when a new one arrives, so only the newest
    // location's venues reach venuesRelay.
    locationInput.switchMap(new NearbyVenuesLoader(this))
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
        .subscribe(venuesRelay::onNext);
  }

  /**
   * Maps any input to the retry signals as a Flowable that buffers signals arriving faster than
   * they are consumed.
   */
  static final class RetryFunction implements io.reactivex.functions.Function {

    final SearchLocationController controller;

    RetryFunction(SearchLocationController controller) {
      this.controller = controller;
    }

    @Override public final Object apply(Object o) throws Exception {
      return controller.retryRelay.toFlowable(io.reactivex.BackpressureStrategy.BUFFER);
    }
  }

  /**
   * Reached through the venue retry path; each call emits one retry signal.
   */
  @Override public void onRefresh() {
    retryRelay.onNext(Signal.INSTANCE);
  }

  @Override public Observable<List<ResolvedVenue>> observeResolvedVenues() {
    return venuesRelay;
  }

  @Override public Observable<Venue> observeSelectedVenue() {
    return selectedVenueRelay;
  }

  @Override public Observable<Signal> observeEvents() {
    return refreshRelay;
  }

  @Override public Observable<Location> observeLocation() {
    return locationRelay;
  }

  @Override public Observable<Signal> observeRefreshes() {
    return noLocationRelay;
  }

  /**
   * locationInput is the single entry point; the constructor's subscriptions fan it out to
   * locationRelay and the venue lookup.
   */
  @Override public void onLocationFound(Location location) {
    locationInput.onNext(location);
  }

  @Override public void onNoLocationFound() {
    noLocationRelay.onNext(Signal.INSTANCE);
  }

  /**
   * Only the venue is forwarded; the view holder is not used.
   */
  @Override public void onVenueClick(VenueViewHolder viewHolder, Venue venue) {
    selectedVenueRelay.onNext(venue);
  }

  /**
   * Pairs a venue with the location it was searched from.
   */
  final static ResolvedVenue resolveVenue(Location location, Venue venue) throws Exception {
    return new ResolvedVenue(venue, location);
  }
}
