/*
 * Error callback for loadPrevious: it casts the error to Throwable and shows it through the app's
 * REST error handler, using the controller's context.
 */
package com.sylefen.mobile.activity.comment;

import com.sylefen.mobile.rest.app.AppRestErrorHandler;

import io.reactivex.functions.Consumer;

final class ErrorMessageConsumer implements Consumer<Object> {
    private final CommentController controller;

    @Override
    public final void accept(Object error) {
        AppRestErrorHandler.showErrorMessage((Throwable) error, controller.getContext());
    }

    ErrorMessageConsumer(final CommentController controller) {
        this.controller = controller;
    }
}
