/*
 * Declares four observable streams for a user discovery screen: the current user's id, the current
 * user, the selected user and the user list.
 */
package com.sylefen.mobile.activity.discoveruser.contract;

import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface DiscoverUserStreams {

  Observable<String> currentUserId();

  Observable<User> currentUser();

  Observable<User> selectedUser();

  Observable<List<User>> userList();
}
