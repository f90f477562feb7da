/*
 * Turns the activity's launch intent into the streams the map preview shows: a title, marker data
 * for the map, and lists of a venue's posts. handleIntent pushes the intent into a subject that
 * the constructor splits three ways. The third branch builds a page-1 VenueRequest, stores it for
 * later reloads and feeds the request subject, whose switchMap through PreviewPostsPipeline
 * produces post lists. The activity reads results through the getters of the three interfaces this
 * class implements, while this package's forwarders and consumers write into its package-private
 * subjects. Every constructor subscription ends when the activity is destroyed.
 */
package com.sylefen.mobile.activity.maps;

import static com.trello.rxlifecycle2.android.ActivityEvent.DESTROY;

import android.content.Intent;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.maps.source.VenueSource;
import com.sylefen.mobile.activity.maps.state.PreviewState;
import com.sylefen.mobile.activity.maps.view.PreviewView;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.event.Signal;
import com.sylefen.mobile.filter.RealmExtensionsKt;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.SingleSource;

import java.util.List;

public final class MapsPreviewController extends BaseActivityController<MapsPreviewActivity>
    implements VenueSource, PreviewView, PreviewState {

  /**
   * All three fields refer to this controller, each typed as one of the interfaces it implements.
   */
  public final PreviewView pagingView = this;
  public final PreviewState venueView = this;
  public final VenueSource postView = this;

  private final io.reactivex.subjects.PublishSubject<MarkerData> markerSubject = io.reactivex.subjects.PublishSubject.create();
  private final io.reactivex.subjects.PublishSubject<String> venueNameSubject = io.reactivex.subjects.PublishSubject.create();
  private final io.reactivex.subjects.PublishSubject<Intent> intentSubject = io.reactivex.subjects.PublishSubject.create();

  private final io.reactivex.subjects.PublishSubject<List<Post>> postsSubject = io.reactivex.subjects.PublishSubject.create();

  final io.reactivex.subjects.PublishSubject<Integer> pageSubject = io.reactivex.subjects.PublishSubject.create();
  final io.reactivex.subjects.PublishSubject<Boolean> hasMoreSubject = io.reactivex.subjects.PublishSubject.create();
  private final io.reactivex.subjects.PublishSubject<VenueRequest> requestSubject = io.reactivex.subjects.PublishSubject.create();
  final io.reactivex.subjects.PublishSubject<Signal> errorSubject = io.reactivex.subjects.PublishSubject.create();
  /**
   * Starts with an empty string, so a new subscriber always gets a value at once.
   */
  final io.reactivex.subjects.BehaviorSubject<String> firstPostIdSubject = io.reactivex.subjects.BehaviorSubject.createDefault("");
  /**
   * Both subjects keep only the latest request. venueRequestSubject is filled by
   * MainRequestForwarder and read by refresh(). pageRequestSubject is filled by
   * RefreshRequestForwarder with the intent's request and read by onLoadPage(1). Neither holds a
   * value until something is sent.
   */
  final io.reactivex.subjects.BehaviorSubject<VenueRequest> venueRequestSubject = io.reactivex.subjects.BehaviorSubject.create();
  final io.reactivex.subjects.BehaviorSubject<VenueRequest> pageRequestSubject = io.reactivex.subjects.BehaviorSubject.create();

  final ApiClient api;
  final PostController postController;

  public MapsPreviewController(MapsPreviewActivity view) {
    super(view);
    postController = new PostController(view.getLifecycle());

    api = Environment2.requireInstance().getApiClient();

    intentSubject
        .map(intent -> {
          // These key literals must match the extras that MapsPreviewActivity.start() writes.
          return intent.getStringExtra("extra-venue-name");
        })
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(venueNameSubject::onNext);
    intentSubject
        .map(intent -> {
          String image = intent.getStringExtra("extra-post-image");
          LatLng location = (LatLng) intent.getParcelableExtra("extra-venue-location");
          return new MarkerData(location, image);
        })
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(markerSubject::onNext);
    intentSubject
        .map(intent -> {
          String venueId = intent.getStringExtra("extra-venue-id");
          // Every intent produces a request for page 1 with an empty query.
          return new VenueRequest(1, venueId, "");
        })
        .compose(this.bindUntilEvent(DESTROY))
        .doOnNext(new RefreshRequestForwarder(this))
        .subscribe(requestSubject::onNext);
    requestSubject
        .switchMap(new PreviewPostsPipeline(this))
        .compose(this.bindUntilEvent(DESTROY))
        .subscribe(postsSubject::onNext);
  }

  /**
   * Builds a request through VenueRequest's private constructor.
   */
  static final VenueRequest createRequest(int page, String venueId, String retryQuery) throws Exception {
    return new VenueRequest(page, venueId, retryQuery);
  }

  /**
   * Keeps only the posts that RealmExtensionsKt.isValidObject accepts and collects them into one
   * list. An empty input gives an empty list.
   */
  static final SingleSource<List<Post>> filterVisible(List<Post> list) throws Exception {
    return io.reactivex.Observable.fromIterable(list)
        .filter(RealmExtensionsKt::isValidObject)
        .toList();
  }

  @Override public final void handleIntent(Intent intent) {
    intentSubject.onNext(intent);
  }

  @Override public final void refresh() {
    // Resends the latest request held by venueRequestSubject.
    requestSubject.onNext(venueRequestSubject.getValue());
  }

  @Override public final void onLoadPage(int page) {
    // Page 1 replays the request taken from the intent. Any other page number is only published on
    // pageSubject.
    if (page == 1) {
      requestSubject.onNext(pageRequestSubject.getValue());
    } else {
      pageSubject.onNext(page);
    }
  }

  @Override public final io.reactivex.Observable<String> searchQuery() {
    return venueNameSubject;
  }

  @Override public final io.reactivex.Observable<List<Post>> posts() {
    return postsSubject;
  }

  @Override public final io.reactivex.Observable<MarkerData> previewItems() {
    return markerSubject;
  }

  @Override public final io.reactivex.Observable<Boolean> isLoading() {
    return hasMoreSubject;
  }

  /**
   * Exposes the error subject, which ErrorStateConsumer feeds with a Signal for each failed posts
   * call.
   */
  @Override public final io.reactivex.Observable<Signal> observeVenue() {
    return errorSubject;
  }

  /**
   * Holds where to centre the map and which image to draw as its marker. It is built from the
   * intent's location and post-image extras.
   */
  public static final class MarkerData {
    final LatLng location;
    final String imageUrl;

    public MarkerData(LatLng location, String imageUrl) {
      this.location = location;
      this.imageUrl = imageUrl;
    }
  }

  /**
   * One posts request: the page number, venue id and query that VenuePostsFunction passes to the
   * API.
   */
  public static final class VenueRequest {
    final int page;
    final String venueId;
    final String query;

    private VenueRequest(int page, String venueId, String query) {
      this.venueId = venueId;
      this.query = query;
      this.page = page;
    }
  }
}
