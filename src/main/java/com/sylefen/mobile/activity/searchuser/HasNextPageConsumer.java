/*
 * Stores each paging flag in the activity's hasNextPage field, which the result subscriber reads
 * when the next user list arrives.
 */
package com.sylefen.mobile.activity.searchuser;

import io.reactivex.functions.Consumer;

final class HasNextPageConsumer implements Consumer<Boolean> {

  private final SearchUserActivity activity;

  HasNextPageConsumer(final SearchUserActivity activity) {
    this.activity = activity;
  }

  @Override public void accept(final Boolean hasNextPage) {
    activity.hasNextPage = hasNextPage;
  }
}
