/*
 * Maps a venue request to an API call for that venue's posts, reporting a failure to the
 * controller instead of passing the error downstream.
 */
package com.sylefen.mobile.activity.maps;

import com.sylefen.mobile.rest.app.response.VenuePostResponse;

final class VenuePostsFunction implements io.reactivex.functions.Function<Object, io.reactivex.Observable<VenuePostResponse>> {
  private final MapsPreviewController controller;

  VenuePostsFunction(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public io.reactivex.Observable<VenuePostResponse> apply(Object it) {
    MapsPreviewController.VenueRequest request = (MapsPreviewController.VenueRequest) it;
    // On failure a Signal goes to the error subject, then the error is replaced by an empty
    // stream, so an outer operator such as switchMap keeps running for later requests.
    return controller.api.getVenuePosts(request.venueId, request.query, request.page)
        .doOnError(new ErrorStateConsumer(controller))
        .onErrorResumeNext(io.reactivex.Observable.empty());
  }
}
