/*
 * Single source for the users section. It attaches the user list through the fragment's
 * UserController and emits whatever attachAllToRealm returns, or the thrown exception as an error.
 */
package com.sylefen.mobile.activity.main.fragment.discover;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

final class UserListEmitter implements SingleOnSubscribe {
  private final MainSearchFragment fragment;
  private final List userList;

  UserListEmitter(MainSearchFragment fragment, List userList) {
    this.fragment = fragment;
    this.userList = userList;
  }

  @Override
  public final void subscribe(SingleEmitter it) {

    try {
      it.onSuccess(fragment.userController.attachAllToRealm(userList));
    } catch (Exception e) {
      it.onError(e);
    }

  }
}
