package com.sylefen.mobile.activity.searchuser.source;

import com.sylefen.mobile.event.Signal;

import io.reactivex.Observable;

public interface UserSearchSource {

  /**
   * Supplies search results as an observable stream of Signal values.
   */
  Observable<Signal> fetchUsers();
}
