package com.sylefen.mobile.activity.maps.source;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

/**
 * Source of venue updates, each wrapped in a Signal.
 */
public interface VenueSource {
    Observable<Signal> observeVenue();
}
