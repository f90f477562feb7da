/*
 * Ignores the incoming value and pushes the id of the post captured at construction onto the
 * controller's error subject, tying each signal to that post.
 */
package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.functions.Consumer;

final class LikeSubjectConsumer implements Consumer {
  private final LikeListController controller;
  private final Post post;

  @Override
  public final void accept(Object obj) {
    LikeListController likeListController = controller;
    likeListController.errorSubject.onNext(post.getId());
  }

  LikeSubjectConsumer(LikeListController controller, Post post) {
    this.controller = controller;
    this.post = post;
  }
}
