/*
 * Loads a post's comments from the inherited realm, matching postId and sorting ascending by
 * createdAt through Comment's field-name constants.
 */
package com.sylefen.mobile.model.comment

import android.arch.lifecycle.Lifecycle
import com.sylefen.mobile.base.BaseModelController

class CommentModelController(lifecycle: Lifecycle) : BaseModelController<Comment>(lifecycle) {

  fun findCommentsByPostId(
    postId: String
  ): List<Comment> = realm.where(Comment::class.java)
      .equalTo(Comment.FIELD_POST_ID, postId)
      .findAllSorted(Comment.FIELD_CREATED_AT)
}
