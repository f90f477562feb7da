/*
 * Output streams for a following screen: the selected user, the current user, a loading flag and
 * the user list.
 */
package com.sylefen.mobile.activity.following.model;

import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;

import java.util.List;

public interface FollowingModel {
    Observable<User> selectedUser();

    Observable<User> currentUser();

    Observable<Boolean> loadingState();

    Observable<List<User>> users();
}
