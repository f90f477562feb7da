package com.sylefen.mobile.activity.main.fragment.notification.stream;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

public interface NotificationStreamProvider {

  /**
   * Subscribers receive every SingletonHolder2 the implementation emits.
   */
  Observable<SingletonHolder2> observeState();
}
