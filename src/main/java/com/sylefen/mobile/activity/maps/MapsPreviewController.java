package com.sylefen.mobile.activity.maps;

import static com.e.a.a.a_2.DESTROY;

import android.content.Intent;

import com.alvevo.lib.base.BaseActivityController;
import com.sylefen.mobile.activity.maps.source.VenueSource;
import com.sylefen.mobile.activity.maps.state.PreviewState;
import com.sylefen.mobile.activity.maps.view.PreviewView;
import com.sylefen.mobile.di.Environment;
import com.sylefen.mobile.event.common.SingletonHolder;
import com.sylefen.mobile.filter.RealmExtensionsKt;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.google.android.gms.maps.model.LatLng;

import io.b.ab;

import java.util.List;

/**
 * One object plays all three view roles; the three fields below are this same instance, typed by
 * the role each caller needs.
 */
public final class MapsPreviewController extends BaseActivityController<MapsPreviewActivity>
    implements VenueSource, PreviewView, PreviewState {

  public final PreviewView pagingView = this;
  public final PreviewState venueView = this;
  public final VenueSource postView = this;

  private final io.b.k.b_2<MarkerData> markerSubject = io.b.k.b_2.a();
  private final io.b.k.b_2<String> venueNameSubject = io.b.k.b_2.a();
  private final io.b.k.b_2<Intent> intentSubject = io.b.k.b_2.a();

  private final io.b.k.b_2<List<Post>> postsSubject = io.b.k.b_2.a();

  final io.b.k.b_2<Integer> pageSubject = io.b.k.b_2.a();
  final io.b.k.b_2<Boolean> hasMoreSubject = io.b.k.b_2.a();
  private final io.b.k.b_2<VenueRequest> requestSubject = io.b.k.b_2.a();
  final io.b.k.b_2<SingletonHolder> errorSubject = io.b.k.b_2.a();
  final io.b.k.a_2<String> firstPostIdSubject = io.b.k.a_2.a("");
  final io.b.k.a_2<VenueRequest> venueRequestSubject = io.b.k.a_2.a();
  final io.b.k.a_2<VenueRequest> pageRequestSubject = io.b.k.a_2.a();

  final ApiClient api;
  final PostController postController;

  public MapsPreviewController(MapsPreviewActivity view) {
    super(view);
    postController = new PostController(view.getLifecycle());

    api = Environment.requireEnvironment().getApiClient();

    // Each intent fans out into three streams: the title, the marker data and the first-page
    // request.
    intentSubject
        .map(intent -> {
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
          // Every intent starts at page 1 with an empty query.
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

  static final VenueRequest createRequest(int page, String venueId, String retryQuery) throws Exception {
    return new VenueRequest(page, venueId, retryQuery);
  }

  /**
   * Keeps only items RealmExtensionsKt.isValidObject accepts; an empty list gives an empty result.
   */
  static final ab filterVisible(List list) throws Exception {
    return io.b.o.fromIterable(list)
        .filter(RealmExtensionsKt::isValidObject)
        .toList();
  }

  @Override public final void handleIntent(Intent intent) {
    intentSubject.onNext(intent);
  }

  /**
   * Sends again the request stored in venueRequestSubject by MainRequestForwarder.
   */
  @Override public final void refresh() {
    requestSubject.onNext(venueRequestSubject.b());
  }

  /**
   * Page 1 sends the stored first-page request again; any other page only publishes its number on
   * pageSubject.
   */
  @Override public final void onLoadPage(int page) {
    if (page == 1) {
      requestSubject.onNext(pageRequestSubject.b());
    } else {
      pageSubject.onNext(page);
    }
  }

  @Override public final io.b.o<String> searchQuery() {
    return venueNameSubject;
  }

  @Override public final io.b.o<List<Post>> posts() {
    return postsSubject;
  }

  @Override public final io.b.o<MarkerData> previewItems() {
    return markerSubject;
  }

  /**
   * Emits the has-more flag published by HasMoreConsumer.
   */
  @Override public final io.b.o<Boolean> isLoading() {
    return hasMoreSubject;
  }

  /**
   * Emits once per failed load, from ErrorStateConsumer.
   */
  @Override public final io.b.o<SingletonHolder> observeVenue() {
    return errorSubject;
  }

  public static final class MarkerData {
    final LatLng location;
    final String imageUrl;

    public MarkerData(LatLng location, String imageUrl) {
      this.location = location;
      this.imageUrl = imageUrl;
    }
  }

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
