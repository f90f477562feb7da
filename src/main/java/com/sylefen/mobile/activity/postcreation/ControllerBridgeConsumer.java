/*
 * Consumer that ignores each value and tells the editorView of the activity's controller to show
 * its empty state.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class ControllerBridgeConsumer implements Consumer {

  private final PostCreationActivity activity;

  @Override public void accept(Object o) {
    // The controller is fetched from the activity on every call rather than kept.
    activity.getController().editorView.showEmptyState();
  }

  ControllerBridgeConsumer(PostCreationActivity activity) {
    this.activity = activity;
  }
}
