/*
 * Stores each value from the controller's has-next stream in the activity's hasMore flag; a value
 * that isn't a Boolean makes the cast fail.
 */
package com.sylefen.mobile.activity.follower;

final class HasMoreConsumer implements io.reactivex.functions.Consumer {

  private final FollowerListActivity activity;

  @Override
  public final void accept(Object value) {
    activity.hasMore = (Boolean) value;
  }

  HasMoreConsumer(FollowerListActivity activity) {
    this.activity = activity;
  }
}
