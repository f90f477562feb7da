/*
 * Ignores each incoming value and maps it to passThrough applied to the post captured when this
 * mapper was built.
 */
package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.functions.Function;

final class PostLikeMapper implements Function {
  private final Post post;

  PostLikeMapper(Post post) {
    this.post = post;
  }

  @Override
  public final Object apply(Object obj) throws Exception {
    return LikeListController.passThrough(post);
  }
}
