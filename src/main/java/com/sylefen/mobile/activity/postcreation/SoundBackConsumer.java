/*
 * Consumer that ignores each emission and plays the sound_back raw resource through SoundPlayer,
 * passing the held activity along with the resource id.
 */
package com.sylefen.mobile.activity.postcreation;

import com.sylefen.mobile.filter.SoundPlayer;
import com.jet8coin.mobile.R;

import io.reactivex.functions.Consumer;

final class SoundBackConsumer implements Consumer {

  private final PostCreationActivity activity;

  @Override public void accept(Object o) {
    SoundPlayer.play(activity, R.raw.sound_back);
  }

  SoundBackConsumer(PostCreationActivity activity) {
    this.activity = activity;
  }
}
