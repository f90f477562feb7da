/*
 * Declares a stream of Signal values for content-description content.
 */
package com.sylefen.mobile.activity.contentdescription.errors;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

public interface ContentDescriptionSource {

    Observable<Signal> observeContent();
}
