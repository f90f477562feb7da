package com.sylefen.mobile.activity.follower;

import io.b.d.c_2;

/**
 * Builds the request for a later page, keeping the active chain's user id.
 */
final class PageRequestCombiner implements c_2 {

  private final FollowerListController controller;

  @Override
  public final Object a(Object userId, Object page) {
    return controller.new PageRequest((String) userId, (Integer) page);
  }

  PageRequestCombiner(FollowerListController controller) {
    this.controller = controller;
  }
}
