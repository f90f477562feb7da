/*
 * Output streams of the location search: resolved venue lists, the venue the user picked, the
 * current location and refresh signals, each as an RxJava Observable.
 */
package com.sylefen.mobile.activity.searchlocation.outputs;

import android.location.Location;

import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.ResolvedVenue;
import com.sylefen.mobile.model.Venue;

import io.reactivex.Observable;

import java.util.List;

public interface SearchLocationStreams {

  Observable<List<ResolvedVenue>> observeResolvedVenues();

  Observable<Venue> observeSelectedVenue();

  Observable<Location> observeLocation();

  Observable<Signal> observeRefreshes();

}
