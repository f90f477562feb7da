/*
 * Turns a paged feed response into a has-more flag on the controller's hasMoreSubject.
 */
package com.sylefen.mobile.activity.maps;

import com.sylefen.mobile.rest.app.respone.PagingFeed;

final class HasMoreConsumer implements io.reactivex.functions.Consumer<Object> {

  private final MapsPreviewController controller;

  HasMoreConsumer(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public void accept(Object it) {
    PagingFeed response = (PagingFeed) it;
    // For example, current page 2 with last page 5 gives true, while 5 of 5 gives false.
    boolean hasMore = response.getCurrentPage() < response.getLastPage();
    controller.hasMoreSubject.onNext(Boolean.valueOf(hasMore));
  }
}
