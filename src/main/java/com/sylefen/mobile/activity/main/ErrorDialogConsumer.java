/*
 * RxJava error callback that shows a failure through AppRestErrorHandler.showErrorMessage, using
 * the main controller's context.
 */
package com.sylefen.mobile.activity.main;

import com.sylefen.mobile.rest.app.AppRestErrorHandler;

import io.reactivex.functions.Consumer;

final class ErrorDialogConsumer implements Consumer {
  private final MainController mainController;

  ErrorDialogConsumer(MainController mainController) {
    this.mainController = mainController;
  }

  @Override
  public final void accept(Object throwable) {
    MainController controller = this.mainController;
    // The cast assumes the stream only sends Throwable values here; any other value fails with
    // ClassCastException.
    AppRestErrorHandler.showErrorMessage((Throwable) throwable, controller.getContext());
  }
}
