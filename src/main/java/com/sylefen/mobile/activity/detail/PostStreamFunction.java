/*
 * Builds the post stream for one post id: the cached post if one exists, then the initial network
 * fetch, then a new fetch on each refresh signal, where a newer signal cancels an unfinished
 * fetch.
 */
package com.sylefen.mobile.activity.detail;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

final class PostStreamFunction implements Function {
  private final DetailController controller;

  public final Object apply(Object input) {
    String postId = (String) input;
    Observable refreshLoader = controller.refreshSubject.switchMap(new RefreshFetchFunction(controller, postId)).observeOn(AndroidSchedulers.mainThread());
    Observable cachePost = Observable.just(postId).observeOn(AndroidSchedulers.mainThread()).flatMapMaybe(id -> Maybe.fromCallable(() -> controller.postController.findPost(id))).filter(DetailController::isPostPresent);
    // Example: with an empty cache and a failing first fetch the prefix is empty, so switchIfEmpty
    // errors, initialErrorSubject fires, and the outer onErrorResumeNext completes the stream
    // before refreshLoader is ever subscribed.
    return refreshLoader.startWith(Observable.just(postId).switchMap(new InitialFetchFunction(controller)).observeOn(AndroidSchedulers.mainThread()).startWith(cachePost)
            .switchIfEmpty(Observable.error(new Exception("No initial post available"))).doOnError(new InitialErrorConsumer(controller))).onErrorResumeNext(Observable.empty());
  }

  PostStreamFunction(DetailController controller) {
    this.controller = controller;
  }
}
