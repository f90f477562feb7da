/*
 * Predicate that discards its input and passes an item only while the held activity's
 * isVideoPrepared returns true.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Predicate;

final class ActivityCheckPredicate implements Predicate {

  private final PostCreationActivity activity;

  ActivityCheckPredicate(PostCreationActivity activity) {
    this.activity = activity;
  }

  @Override public boolean test(Object o) throws Exception {
    return activity.isVideoPrepared();
  }
}
