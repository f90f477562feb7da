/*
 * Publishes, for each fetched page of users, whether more pages follow it.
 */
package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.entity.Users;

import io.reactivex.functions.Consumer;

final class HasNextPageConsumer implements Consumer<Object> {
  private final LikeListController controller;

  @Override
  public final void accept(Object obj) {
    LikeListController likeListController = controller;
    Users users = (Users) obj;
    // Page 2 of 5 emits true and page 5 of 5 emits false; intValue throws if either page value is
    // null.
    likeListController.loadingSubject.onNext(users.getCurrentPage().intValue() < users.getLastPage().intValue());
  }

  HasNextPageConsumer(LikeListController controller) {
    this.controller = controller;
  }
}
