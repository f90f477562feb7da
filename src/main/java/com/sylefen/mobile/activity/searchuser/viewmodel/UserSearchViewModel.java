/*
 * Exposes loading state, the result list, the clicked user and the updated user as separate RxJava
 * streams a view can observe.
 */
package com.sylefen.mobile.activity.searchuser.viewmodel;

import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface UserSearchViewModel {

  Observable<Boolean> observeLoading();

  Observable<List<User>> observeUsers();

  Observable<User> observeUserClick();

  Observable<User> observeUserUpdate();
}
