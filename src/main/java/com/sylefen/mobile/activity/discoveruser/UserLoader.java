package com.sylefen.mobile.activity.discoveruser;

import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.model.user.User;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * Gives the first stored User with a matching id, or nothing if there is none (RxJava 2 carries no
 * null).
 */
final class UserLoader implements Function<String, Maybe<User>> {
   private final DiscoverUserController controller;

   @Override
   public final Maybe<User> apply(String userId) {
      return Maybe.fromCallable(() -> Environment2.requireInstance().getRealm().where(User.class).equalTo("id", userId).findFirst());
   }

   UserLoader(DiscoverUserController controller) {
      this.controller = controller;
   }
}
