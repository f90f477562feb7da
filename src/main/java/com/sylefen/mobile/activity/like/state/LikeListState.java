package com.sylefen.mobile.activity.like.state;

import com.sylefen.mobile.event.SingletonHolder2;
import com.sylefen.mobile.model.user.User;

import io.b.o;

import java.util.List;

/**
 * Outputs the like list screen reads: loading flag, messages, post author, current user and users.
 */
public interface LikeListState {
  o<Boolean> loading();

  o<SingletonHolder2> messages();

  o<User> postAuthor();

  o<User> currentUser();

  o<List<User>> users();
}
