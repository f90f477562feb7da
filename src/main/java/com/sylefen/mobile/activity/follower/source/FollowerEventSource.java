package com.sylefen.mobile.activity.follower.source;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

/**
 * Exposes the follower list's events as a stream of Signal values.
 */
public interface FollowerEventSource {
    Observable<Signal> eventStream();
}
