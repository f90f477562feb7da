/*
 * Declares four reactive streams for a follower screen: the user list, a loading flag, the current
 * user and a selected user.
 */
package com.sylefen.mobile.activity.follower.model;

import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface FollowerPresenter {
    Observable<List<User>> users();

    Observable<Boolean> isLoading();

    Observable<User> currentUser();

    Observable<User> selectedUser();
}
