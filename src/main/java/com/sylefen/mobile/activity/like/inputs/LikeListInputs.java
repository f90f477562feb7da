/*
 * Streams of user-triggered refreshes and retry clicks, each emitting a string.
 */
package com.sylefen.mobile.activity.like.inputs;

import io.reactivex.Observable;

public interface LikeListInputs {
  Observable<String> refreshes();

  Observable<String> retryClicks();
}
