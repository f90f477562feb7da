package com.sylefen.mobile.activity.main.fragment.notification.stream;

import com.sylefen.mobile.event.SingletonHolder2;

import io.b.o;

public interface NotificationStreamProvider {

  /**
   * Subscribers receive every SingletonHolder2 the implementation emits.
   */
  o<SingletonHolder2> observeState();
}
