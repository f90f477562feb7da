package com.sylefen.mobile.activity.discoveruser.contract;

import com.sylefen.mobile.model.user.User;

import io.b.o;

import java.util.List;

/**
 * Read side of the discover-user screen: the current user, the selected user and the user list.
 */
public interface DiscoverUserStreams {

  o<String> currentUserId();

  o<User> currentUser();

  o<User> selectedUser();

  o<List<User>> userList();
}
