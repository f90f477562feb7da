package com.sylefen.mobile.activity.searchuser.source;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.Observable;

public interface UserSearchSource {

  /**
   * Supplies search results as an observable stream of SingletonHolder2 values.
   */
  Observable<SingletonHolder2> fetchUsers();
}
