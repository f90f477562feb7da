package com.sylefen.mobile.activity.discover.errors;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

/**
 * Emits one Signal for each failed page request.
 */
public interface DiscoverSource {
    Observable<Signal> getErrors();
}
