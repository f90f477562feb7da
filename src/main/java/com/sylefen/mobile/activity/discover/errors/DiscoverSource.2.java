package com.sylefen.mobile.activity.discover.errors;

import io.reactivex.Observable;

import com.sylefen.mobile.event.SingletonHolder2;

/**
 * Error stream for the discover activity, delivered as Observable emissions.
 */
public interface DiscoverSource {
   Observable<SingletonHolder2> getErrors();
}
