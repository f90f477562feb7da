/*
 * Hands each received value, cast to Post, to the controller's static savePost; a non-Post value
 * throws ClassCastException.
 */
package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.functions.Consumer;

final class LikePostConsumer implements Consumer<Object> {
  private final LikeListController controller;

  LikePostConsumer(LikeListController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object obj) {
    LikeListController.savePost((Post) obj);
  }
}
