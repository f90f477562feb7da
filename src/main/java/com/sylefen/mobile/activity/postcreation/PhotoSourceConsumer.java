/*
 * Pushes an empty Optional onto the controller's cropSubject each time an item arrives, so
 * cropSubject subscribers receive the absence of a crop rather than the item.
 */
package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Consumer;

final class PhotoSourceConsumer implements Consumer<Object> {

  private final PostCreationController controller;

  /**
   * Each incoming item triggers one push onto cropSubject, and the item itself is discarded.
   */
  @Override public void accept(Object o) {
    controller.cropSubject.onNext(com.annimon.stream.Optional.empty());
  }

  PhotoSourceConsumer(PostCreationController controller) {
    this.controller = controller;
  }
}
