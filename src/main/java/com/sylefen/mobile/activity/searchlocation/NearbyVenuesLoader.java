/*
 * Turns a location into a sorted list of nearby venues: it queries the API with the location's
 * latitude and longitude, resolves each returned venue against that same location, and sorts the
 * results in natural order. On failure it first sends a refresh signal, then lets the controller's
 * RetryFunction decide whether to resubscribe.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.location.Location;

import com.sylefen.mobile.model.ResolvedVenue;
import com.sylefen.mobile.rest.app.respone.ResponseSearch;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

final class NearbyVenuesLoader implements Function<Location, ObservableSource<List<ResolvedVenue>>> {

  private final SearchLocationController controller;

  NearbyVenuesLoader(final SearchLocationController controller) {
    this.controller = controller;
  }

  @Override
  public final ObservableSource<List<ResolvedVenue>> apply(final Location location) {
    return controller.apiClient
        .searchNearbyPlaces(location.getLatitude(), location.getLongitude())
        .map(ResponseSearch::getVenues)
        .flatMap(Observable::fromIterable)
        .map(venue -> SearchLocationController.resolveVenue(location, venue))
        .toSortedList()
        .doOnError(new SearchResultConsumer(controller))
        .retryWhen(new SearchLocationController.RetryFunction(controller))
        .toObservable();
  }
}
