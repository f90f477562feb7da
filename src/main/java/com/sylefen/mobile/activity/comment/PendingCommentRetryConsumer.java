/*
 * doOnEach hook for postReply. It removes the reply's placeholder through resendPendingComment on
 * each notification, whether value, error or completion.
 */
package com.sylefen.mobile.activity.comment;

import io.reactivex.functions.Consumer;

final class PendingCommentRetryConsumer implements Consumer<Object> {
    private final CommentController controller;
    private final PendingComment pendingComment;

    @Override
    public final void accept(Object notification) throws Exception {
           controller.resendPendingComment(this.pendingComment);
    }

    PendingCommentRetryConsumer(final CommentController controller,
            final PendingComment pendingComment) {
        this.controller = controller;
        this.pendingComment = pendingComment;
    }

}
