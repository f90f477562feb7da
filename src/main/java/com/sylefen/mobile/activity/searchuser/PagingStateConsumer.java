/*
 * Publishes whether more pages follow each response: a currentPage below lastPage means yes, so
 * page 2 of 5 gives true and page 5 of 5 gives false.
 */
package com.sylefen.mobile.activity.searchuser;

import com.sylefen.mobile.entity.Users;

import io.reactivex.functions.Consumer;

final class PagingStateConsumer implements Consumer<Users> {

  private final SearchUserController controller;

  PagingStateConsumer(final SearchUserController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(final Users response) {
    final boolean hasNextPage = response.getCurrentPage() < response.getLastPage();
    controller.hasNextPageSubject.onNext(hasNextPage);
  }
}
