package com.sylefen.mobile.activity.discoveruser.errors;

import io.reactivex.Observable;

import com.sylefen.mobile.event.SingletonHolder2;

/**
 * Error stream for the user list; emissions carry no details.
 */
public interface UserResultsSource {
   Observable<SingletonHolder2> getErrors();
}
