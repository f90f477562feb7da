package com.sylefen.mobile.activity.discover.errors;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

/**
 * Emits one SingletonHolder2 for each failed page request.
 */
public interface DiscoverSource {
    Observable<SingletonHolder2> getErrors();
}
