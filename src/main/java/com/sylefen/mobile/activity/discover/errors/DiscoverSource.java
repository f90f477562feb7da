package com.sylefen.mobile.activity.discover.errors;

import com.sylefen.mobile.rx.event.SingletonHolder;

import io.reactivex.Observable;

/**
 * Emits one SingletonHolder for each failed page request.
 */
public interface DiscoverSource {
    Observable<SingletonHolder> getErrors();
}
