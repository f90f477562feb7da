package com.sylefen.mobile.activity.main.fragment.notification.stream;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

public interface NotificationStreamProvider {

  /**
   * Subscribers receive every Signal the implementation emits.
   */
  Observable<Signal> observeState();
}
