package com.sylefen.mobile.activity.follower.model;

import com.sylefen.mobile.model.user.User;

import io.b.o;

import java.util.List;

/**
 * Streams behind the follower list: loaded users, loading flag, and user picks.
 */
public interface FollowerPresenter {
    o<List<User>> users();

    o<Boolean> isLoading();

    o<User> currentUser();

    o<User> selectedUser();
}
