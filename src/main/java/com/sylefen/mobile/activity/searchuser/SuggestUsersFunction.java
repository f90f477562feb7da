/*
 * Fetches one page of suggested users for a SearchQuery. A failure is first reported as an error
 * Signal and then replaced by an empty stream, so the request just completes and the outer search
 * pipeline keeps running.
 */
package com.sylefen.mobile.activity.searchuser;

import com.sylefen.mobile.rest.app.response.UsersResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

final class SuggestUsersFunction implements Function<SearchUserController.SearchQuery, ObservableSource<UsersResponse>> {

  private final SearchUserController controller;

  SuggestUsersFunction(final SearchUserController controller) {
    this.controller = controller;
  }

  @Override
  public final ObservableSource<UsersResponse> apply(final SearchUserController.SearchQuery searchQuery) {
    return controller.apiClient
        .suggested(searchQuery.query, searchQuery.page)
        .doOnError(new ErrorEmitter(controller)) /*emit errors*/
        .onErrorResumeNext(Observable.empty()); /*swallow errors*/
  }
}
