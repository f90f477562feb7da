/*
 * Click listener that calls onAddReaction on the given comment activity on each click, ignoring
 * the clicked view.
 */
package com.sylefen.mobile.activity.comment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private final CHHCommentActivity activity;

    @Override
    public final void onClick(View view) {
         this.activity.onAddReaction();
      }

    ReloadClickListener(final CHHCommentActivity activity) {
        this.activity = activity;
    }
}
