package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.analytics.FirebaseEventTracker;
import com.sylefen.mobile.filter.SoundPlayer;
import com.jet8coin.mobile.R;

import io.reactivex.functions.Consumer;

/**
 * Runs on each successful like: logs it to Firebase and the analytics tracker and plays the
 * like sound.
 */
final class LikeSuccessConsumer implements Consumer<Object> {
  private final LikeListController controller;

  @Override
  public final void accept(Object obj) {
    LikeListController likeListController = controller;
    FirebaseEventTracker.logEventWithDefaults(likeListController.appComponent.getPreferences(), "like");
    SoundPlayer.play(likeListController.getActivity(), R.raw.like);
    likeListController.appComponent.getAnalytics().sendEvent("post", "like");
  }

  LikeSuccessConsumer(LikeListController controller) {
    this.controller = controller;
  }
}
