/*
 * Completion listener that resets and then releases the player given at construction, ignoring the
 * callback's argument. After this runs, that player cannot be used again.
 */
package com.sylefen.mobile.filter;

import android.media.MediaPlayer;

final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

  private final MediaPlayer player;

  @Override
  public final void onCompletion(MediaPlayer mp) {
    player.reset();
    player.release();
  }

  ReleasePlayerListener(MediaPlayer player) {
    super();
    this.player = player;
  }
}
