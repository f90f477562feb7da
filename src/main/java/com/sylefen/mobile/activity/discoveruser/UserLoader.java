package com.sylefen.mobile.activity.discoveruser;

import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.user.User;

import io.reactivex.functions.Function;

/**
 * Returns the first stored User with a matching id, or null if there is none; nulls are filtered
 * out downstream.
 */
final class UserLoader implements Function<String, User> {
   private final DiscoverUserController controller;

   @Override
   public final User apply(String userId) {
      return (User) Environment2.requireInstance().getRealm().where(User.class).equalTo("id", userId).findFirst();
   }

   UserLoader(DiscoverUserController controller) {
      this.controller = controller;
   }
}
