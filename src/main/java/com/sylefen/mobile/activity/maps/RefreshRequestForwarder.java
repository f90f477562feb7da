/*
 * Stores each venue request in the controller's pageRequestSubject, so onLoadPage(1) can resend
 * the request that came from the intent.
 */
package com.sylefen.mobile.activity.maps;

final class RefreshRequestForwarder implements io.reactivex.functions.Consumer<Object> {

  private final MapsPreviewController controller;

  RefreshRequestForwarder(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public void accept(Object it) {
    MapsPreviewController.VenueRequest request = (MapsPreviewController.VenueRequest) it;
    controller.pageRequestSubject.onNext(request);
  }
}
