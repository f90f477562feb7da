package com.sylefen.mobile.activity.follower.source;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

/**
 * Exposes the follower list's events as a stream of SingletonHolder2 values.
 */
public interface FollowerEventSource {
    Observable<SingletonHolder2> eventStream();
}
