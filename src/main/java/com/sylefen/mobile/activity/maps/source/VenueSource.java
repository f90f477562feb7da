package com.sylefen.mobile.activity.maps.source;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

/**
 * Source of venue updates, each wrapped in a SingletonHolder2.
 */
public interface VenueSource {
    Observable<SingletonHolder2> observeVenue();
}
