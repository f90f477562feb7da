/*
 * Copies each venue request into the controller's venueRequestSubject. That subject keeps the
 * latest request, so refresh() can send it again.
 */
package com.sylefen.mobile.activity.maps;

final class MainRequestForwarder implements io.reactivex.functions.Consumer<Object> {

  private final MapsPreviewController controller;

  MainRequestForwarder(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public void accept(Object it) {
    MapsPreviewController.VenueRequest request = (MapsPreviewController.VenueRequest) it;
    controller.venueRequestSubject.onNext(request);
  }
}
