/*
 * Exposes the stream that signals a failed user load.
 */
package com.sylefen.mobile.activity.discoveruser.errors;

import io.reactivex.Observable;

import com.sylefen.mobile.event.Signal;

public interface UserResultsSource {
   Observable<Signal> getErrors();
}
