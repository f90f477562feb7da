package com.sylefen.mobile.activity.contentdescription.errors;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

/**
 * Subscribers react to each emitted SingletonHolder2; the value itself carries nothing to read.
 */
public interface ContentDescriptionSource {

    Observable<SingletonHolder2> observeContent();
}
