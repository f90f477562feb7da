package com.sylefen.mobile.activity.following.source;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

/**
 * Emits SingletonHolder2 values as signals for the following screen.
 */
public interface FollowingSource {
    Observable<SingletonHolder2> events();
}
