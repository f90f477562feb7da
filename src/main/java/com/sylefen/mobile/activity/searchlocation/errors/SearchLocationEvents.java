package com.sylefen.mobile.activity.searchlocation.errors;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

public interface SearchLocationEvents {

  /**
   * Each emission is a bare signal with no payload.
   */
  Observable<SingletonHolder2> observeEvents();

}
