/*
 * Observable outputs for the like list screen: loading flag, signals, post author, current user
 * and the list of users.
 */
package com.sylefen.mobile.activity.like.state;

import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface LikeListState {
  Observable<Boolean> loading();

  Observable<Signal> messages();

  Observable<User> postAuthor();

  Observable<User> currentUser();

  Observable<List<User>> users();
}
