package com.sylefen.mobile.activity.follower.source;

import com.sylefen.mobile.event.SingletonHolder2;

import io.b.o;

/**
 * Exposes the follower list's events as a stream of SingletonHolder2 values.
 */
public interface FollowerEventSource {
    o<SingletonHolder2> eventStream();
}
