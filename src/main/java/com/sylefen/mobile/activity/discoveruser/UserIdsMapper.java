/*
 * Loads users for a list of ids, in order, skipping ids with no stored user. For example, ids a, b
 * and c where only a and c exist yield one list holding a and c. An empty id list yields an empty
 * list.
 */
package com.sylefen.mobile.activity.discoveruser;

import com.sylefen.mobile.model.user.User;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

final class UserIdsMapper implements Function<List<String>, Observable<List<User>>> {
   private final DiscoverUserController controller;

   @Override
   public final Observable<List<User>> apply(List<String> userIds) {
      // concatMapMaybe runs the lookups one after another, which keeps the result in the same
      // order as the ids.
      return Observable.fromIterable(userIds).concatMapMaybe(new UserLoader(this.controller)).filter(DiscoverUserController::isNotNull).toList().toObservable();
   }

   UserIdsMapper(DiscoverUserController controller) {
      this.controller = controller;
   }
}
