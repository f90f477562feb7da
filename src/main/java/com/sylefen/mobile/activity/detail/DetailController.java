/*
 * Loads one post for DetailActivity and publishes the results through subjects that the activity
 * subscribes to. The constructor reads the post id from the activity's intent; that id, and each
 * later retry signal, is switched into a stream from PostStreamFunction that emits a cached post,
 * then a fetched one, then one per pull-to-refresh. Each fetch saves the response to Realm and
 * reads it back through PostController before emitting it, and reports loading true and false
 * around itself. Between onPostCreate and onDestroy the controller also listens for local delete
 * broadcasts and shows a matching snackbar.
 */
package com.sylefen.mobile.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alvevo.lib.base.BaseActivity;
import com.alvevo.lib.manager.SnackbarManager;
import com.sylefen.mobile.activity.detail.input.PostDetailInput;
import com.sylefen.mobile.activity.detail.output.PostDetailOutput;
import com.sylefen.mobile.activity.detail.view.PostDetailView;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.base.SylefenActivityController;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.post.PostController;
import com.sylefen.mobile.rest.app.ApiClient;
import com.sylefen.mobile.rest.app.response.PostResponse;
import com.sylefen.mobile.event.Signal;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.concurrent.TimeUnit;

public final class DetailController extends SylefenActivityController<DetailActivity> implements PostDetailInput, PostDetailView, PostDetailOutput {
  /**
   * The three public fields are this same object seen through one interface each, so the activity
   * reaches refresh actions, post streams and error streams separately.
   */
  public final PostDetailView refreshActions = this;
  public final PostDetailOutput postStreams = this;
  public final PostDetailInput errorStreams = this;
  /**
   * Emits on each pull-to-refresh. PostStreamFunction subscribes only after the initial load
   * completes, so signals sent before then are dropped.
   */
  final io.reactivex.subjects.PublishSubject<Signal> refreshSubject;
  private final io.reactivex.subjects.PublishSubject<Post> postSubject;
  private final io.reactivex.subjects.PublishSubject<Signal> retrySubject;
  final PostController postController;
  /**
   * initialErrorSubject fires when no initial post could be shown. fetchErrorSubject fires when a
   * refresh fetch fails. loadingSubject carries true when a fetch starts and false when it
   * completes or errors.
   */
  final io.reactivex.subjects.PublishSubject<Signal> initialErrorSubject;
  final io.reactivex.subjects.PublishSubject<Signal> fetchErrorSubject;
  final io.reactivex.subjects.PublishSubject<Boolean> loadingSubject;
  /**
   * Registered for both actions in onPostCreate and unregistered in onDestroy; any other action
   * falls through the switch without effect.
   */
  private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
    @Override
    public final void onReceive(Context context, Intent intent) {
      switch (intent.getAction()) {
        case "action_delete_post":
          SnackbarManager.showDeletePostSuccessMessage(getActivity());
          break;
        case "action_delete_post_failed":
          SnackbarManager.showDeletePostFailedMessage(getActivity());
          break;
      }
    }
  };
  private final ApiClient apiClient;

  public DetailController(DetailActivity activity) {
    super(activity);
    this.apiClient = Environment2.requireEnvironment().getApiClient();
    this.postController = new PostController(activity.getLifecycle());
    this.refreshSubject = io.reactivex.subjects.PublishSubject.create();
    this.postSubject = io.reactivex.subjects.PublishSubject.create();
    this.initialErrorSubject = io.reactivex.subjects.PublishSubject.create();
    this.fetchErrorSubject = io.reactivex.subjects.PublishSubject.create();
    this.loadingSubject = io.reactivex.subjects.PublishSubject.create();
    this.retrySubject = io.reactivex.subjects.PublishSubject.create();
    // Emits the post id extra once if it is present; without the extra it is empty, and neither
    // trigger below ever fires.
    Observable<String> postIds = Observable.just(activity.getIntent()).filter((Intent intent) -> intent.hasExtra("com.sylefen.mobile.activity.detail.extra_post_id")).map((Intent intent) -> intent.getStringExtra("com.sylefen.mobile.activity.detail.extra_post_id"));
    Observable<String> intentTrigger = postIds.take(1);
    // Each retry signal is paired with the post id, PostIdSelector keeps only the id, and the
    // emission is delayed by 350 ms.
    Observable<String> retryTrigger = this.retrySubject.withLatestFrom(postIds, PostIdSelector.instance).delay(350L, TimeUnit.MILLISECONDS);

    // switchMap disposes the previous post stream, including its refresh subscription, whenever a
    // retry delivers an id, so at most one pipeline feeds postSubject at a time.
    Observable.merge(intentTrigger, retryTrigger)
            .switchMap(new PostStreamFunction(this))
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .subscribe(post -> this.postSubject.onNext((Post) post));
  }

  /**
   * Identity mapping used by PostIdSelector.
   */
  static final String toPostId(String intent) throws Exception {
    return intent;
  }

  @Override
  protected final void onPostCreate() {
    super.onPostCreate();
    BaseActivity activity = this.getActivity();
    if (activity != null) {
      LocalBroadcastManager.getInstance(activity).registerReceiver(this.deleteReceiver, new IntentFilter("action_delete_post"));
      LocalBroadcastManager.getInstance(activity).registerReceiver(this.deleteReceiver, new IntentFilter("action_delete_post_failed"));
    }
  }

  static final boolean isPostPresent(Post post) throws Exception {
    return post != null;
  }

  /**
   * Example: for id "a", the post in the API response is saved, its id is read back, and
   * postController.findPost returns the stored copy on the main thread; a lookup that returns null
   * emits nothing. Loading true is sent on subscribe and false on completion or error, but not on
   * disposal.
   */
  final Observable<Post> fetchPost(String postId) {
    return this.apiClient.getPost(postId)
            .map(PostResponse::getPost)
            .doOnNext(new SavePostConsumer(this))
            .map(Post::getId)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapMaybe(id -> Maybe.fromCallable(() -> postController.findPost(id)))
            .filter(post -> post != null)
            .doOnSubscribe(new ShowLoadingAction(this))
            .doOnTerminate(new HideLoadingAction(this));
  }

  /**
   * Inserts the post or overwrites the stored one with the same primary key; the call must run
   * inside a transaction, as in SavePostConsumer.
   */
  static final void savePost(Post post, Realm realm) {
    realm.copyToRealmOrUpdate(post);
  }

  @Override
  protected final void onDestroy() {
    // Unregisters before super.onDestroy, and only while the activity reference is non-null.
    if (this.getActivity() != null) {
      LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.deleteReceiver);
    }
    super.onDestroy();
  }

  @Override
  public final void onRefresh() {
    // Entry point for the SwipeRefreshLayout listener; the signal reaches RefreshFetchFunction.
    this.refreshSubject.onNext(Signal.INSTANCE);
  }

  @Override
  public final void hideRefresh() {
    // Emits a retry signal rather than a refresh signal; the constructor turns it into a full
    // reload after 350 ms.
    this.retrySubject.onNext(Signal.INSTANCE);
  }

  @Override
  public final Observable<Boolean> loadingStates() {
    return this.loadingSubject;
  }

  @Override
  public final Observable<Post> postStates() {
    return this.postSubject;
  }

  @Override
  public final Observable<Signal> pageRequests() {
    return this.initialErrorSubject;
  }

  @Override
  public final Observable<Signal> refreshRequests() {
    return this.fetchErrorSubject;
  }
}
