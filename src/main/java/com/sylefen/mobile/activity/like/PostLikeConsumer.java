/*
 * Passes each received value, cast to Post, to the controller's static savePost, the same call
 * LikePostConsumer makes.
 */
package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.functions.Consumer;

final class PostLikeConsumer implements Consumer {
  private final LikeListController controller;

  PostLikeConsumer(LikeListController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object obj) {
    LikeListController.savePost((Post) obj);
  }
}
