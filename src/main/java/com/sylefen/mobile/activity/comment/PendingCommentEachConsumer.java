/*
 * doOnEach hook for postComment. It ignores the notification kind and removes the placeholder when
 * the request emits a value, an error or completion.
 */
package com.sylefen.mobile.activity.comment;

import io.reactivex.functions.Consumer;

final class PendingCommentEachConsumer implements Consumer<Object> {
    private final CommentController controller;
    private final PendingComment pendingComment;

    @Override
    public final void accept(Object notification) throws Exception {
      controller.retryPendingComment(this.pendingComment);
    }

    PendingCommentEachConsumer(final CommentController controller, final PendingComment pendingComment) {
        this.controller = controller;
        this.pendingComment = pendingComment;
    }
}
