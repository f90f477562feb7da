/*
 * Combines a user id and a page number into a controller PageRequest for the combineLatest in
 * PageLoadFunction; the arguments must be a String and an Integer.
 */
package com.sylefen.mobile.activity.follower;

import io.reactivex.functions.BiFunction;

final class PageRequestCombiner implements BiFunction<Object, Object, Object> {

  private final FollowerListController controller;

  @Override
  public final Object apply(Object userId, Object page) {
    return controller.new PageRequest((String) userId, (Integer) page);
  }

  PageRequestCombiner(FollowerListController controller) {
    this.controller = controller;
  }
}
