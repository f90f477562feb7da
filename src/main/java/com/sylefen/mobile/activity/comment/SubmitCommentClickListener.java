/*
 * Sends the input text as a new comment, but only while the controller's activity still exists and
 * the text has a non-whitespace character.
 */
package com.sylefen.mobile.activity.comment;

import android.view.View;

final class SubmitCommentClickListener implements View.OnClickListener {
    private final CHHCommentActivity activity;
    private final CHHCommentController controller;

    @Override
    public final void onClick(View view) {
       String text = activity.messageInput.getText().toString();
       if (controller.getActivity() != null && !text.trim().isEmpty()) {
           // The untrimmed text is posted. The input is cleared right after the request starts,
           // not when it returns.
           controller.postComment(text);
           ((CHHCommentActivity) controller.getActivity()).clearInput();
       }
    }

    SubmitCommentClickListener(final CHHCommentActivity activity,
            final CHHCommentController controller
    ) {
        this.activity = activity;
        this.controller = controller;
    }


}
