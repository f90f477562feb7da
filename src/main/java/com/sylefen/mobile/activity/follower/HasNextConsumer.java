/*
 * Derives from each fetched Users page whether another page exists and publishes that on the
 * controller's has-next subject.
 */
package com.sylefen.mobile.activity.follower;

import com.sylefen.mobile.entity.Users;

final class HasNextConsumer implements io.reactivex.functions.Consumer<Object> {

  private final FollowerListController controller;

  @Override
  public final void accept(Object value) {
    Users users = (Users) value;
    // Example: current page 2 with last page 3 gives true; page 3 of 3 gives false.
    boolean hasNext = users.getCurrentPage() < users.getLastPage();
    controller.hasNextSubject.onNext(hasNext);
  }

  HasNextConsumer(FollowerListController controller) {
    this.controller = controller;
  }
}
