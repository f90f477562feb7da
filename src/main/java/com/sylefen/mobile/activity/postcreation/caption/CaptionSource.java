/*
 * Declares one RxJava stream of caption strings that subscribers can observe.
 */
package com.sylefen.mobile.activity.postcreation.caption;

import io.reactivex.Observable;

public interface CaptionSource {

  Observable<String> captionChanges();
}
