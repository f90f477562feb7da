/*
 * Turns a venue request into a stream of post lists that grows with each page and is filtered for
 * visibility. Every emission of the controller's page subject fetches another page, and several
 * consumers push paging state back into the controller.
 */
package com.sylefen.mobile.activity.maps;

import com.alvevo.lib.util.ListUtil;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.respone.PagingFeed;
import com.sylefen.mobile.rest.app.response.VenuePostResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

final class PreviewPostsPipeline implements Function<Object, Observable<List<Post>>> {
    private final MapsPreviewController controller;

    @Override
    public final Observable<List<Post>> apply(final Object venueRequest) {
        MapsPreviewController mapsPreviewController = this.controller;
        MapsPreviewController.VenueRequest searchRequest = (MapsPreviewController.VenueRequest) venueRequest;
        // The initial request is emitted first. Later page signals become requests only after
        // firstPostIdSubject has a value, because withLatestFrom drops items until every other
        // source has emitted. switchMap abandons an in-flight fetch when a newer request arrives.
        // Realm attachment, accumulation and filtering run on the main thread. scan emits page
        // one, then page one joined with page two by ListUtil.concat.
        return mapsPreviewController.pageSubject.withLatestFrom(Observable.just(searchRequest.venueId), mapsPreviewController.firstPostIdSubject, MapsPreviewController::createRequest).startWith(searchRequest).doOnNext(new MainRequestForwarder(mapsPreviewController)).switchMap(new VenuePostsFunction(mapsPreviewController)).map(VenuePostResponse::getPosts).doOnNext(new HasMoreConsumer(mapsPreviewController)).map(PagingFeed::getFeedList).doOnNext(new FirstPostIdConsumer(mapsPreviewController)).observeOn(AndroidSchedulers.mainThread()).map(mapsPreviewController.postController::attachAllToRealm).scan(ListUtil::concat).flatMapSingle(MapsPreviewController::filterVisible);
    }

    PreviewPostsPipeline(MapsPreviewController mapsPreviewController) {
        this.controller = mapsPreviewController;
    }
}
