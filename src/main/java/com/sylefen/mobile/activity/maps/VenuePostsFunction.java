package com.sylefen.mobile.activity.maps;

/**
 * Fetches one page of a venue's posts for the given venue id, query and page.
 */
final class VenuePostsFunction implements io.reactivex.functions.Function {
  private final MapsPreviewController controller;

  VenuePostsFunction(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public Object apply(Object it) {
    MapsPreviewController controller = this.controller;
    MapsPreviewController.VenueRequest request = (MapsPreviewController.VenueRequest) it;
    return controller.api.getVenuePosts(request.venueId, request.query, request.page)
        .doOnError(new ErrorStateConsumer(controller))
        .onErrorResumeNext(io.reactivex.Observable.empty());
  }
}
