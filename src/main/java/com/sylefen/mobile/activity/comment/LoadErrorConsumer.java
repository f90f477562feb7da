/*
 * Error callback for loadMore: it turns the reaction bar off and removes the loading row. It then
 * reports the failure as a message, or as a full error state when no comments are shown.
 */
package com.sylefen.mobile.activity.comment;

import android.view.View;

import com.alvevo.lib.entity.CommentWrapper;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;
import com.jet8coin.mobile.R;

import io.reactivex.functions.Consumer;

final class LoadErrorConsumer implements Consumer<Object> {
    private final CommentController controller;

    @Override
    public final void accept(Object error) {
           CommentActivity ctx = controller.getActivity();
           if (ctx != null) {
              ctx.toggleReactionBar(false);
              // A fresh LoadMore marker is used for the lookup, so removal relies on LoadMore
              // equality matching the marker already in the list.
              CommentWrapper.LoadMore lm = new CommentWrapper.LoadMore();
              if (controller.items.contains(lm)) {
                 controller.items.remove(lm);
              }

              // When comments are already shown, a message is enough. When there are none, the
              // list is hidden and the empty-state view shows the error texts, with its action
              // button hidden.
              if (controller.adapter.getCommentCount() > 0) {
                       AppRestErrorHandler.showErrorMessage((Throwable) error, ctx);
                    } else {
                 ctx.messageInput.clearFocus();
                 ctx.recyclerView.setVisibility(View.GONE);
                 ctx.emptyStateView.setVisibility(View.VISIBLE);
                 ctx.emptyStateAction.setVisibility(View.GONE);
                 ctx.emptyStateTitle.setText(ctx.getString(R.string.error_state_title));
                 ctx.emptyStateDesc.setText(ctx.getString(R.string.error_state_text));
                 ctx.emptyStateAction.setText(ctx.getString(R.string.error_state_action));
              }

           }
        }

    LoadErrorConsumer(final CommentController controller) {
        this.controller = controller;
    }
}
