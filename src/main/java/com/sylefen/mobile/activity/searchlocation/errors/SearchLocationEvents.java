/*
 * Exposes a stream of Signal events for the location search.
 */
package com.sylefen.mobile.activity.searchlocation.errors;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

public interface SearchLocationEvents {

  Observable<Signal> observeEvents();

}
