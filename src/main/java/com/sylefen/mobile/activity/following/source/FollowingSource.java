package com.sylefen.mobile.activity.following.source;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

/**
 * Emits Signal values as signals for the following screen.
 */
public interface FollowingSource {
    Observable<Signal> events();
}
