package com.sylefen.mobile.filter;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Utility class that plays a sound via the {@link MediaPlayer} class. Attached with a
 * {@link ReleasePlayerListener} to release the player once its done playing.
 */
public final class SoundPlayer {
  /**
   * Given a {@link Context} and a resource ID, create a new instance of the media player and
   * attach an {@link ReleasePlayerListener} to release the resources once playback has completed.
   *
   * @param context Activity / Application context for MediaPlayer
   * @param resId Resource ID of the sound
   */
  public static void play(Context context, int resId) {
    MediaPlayer player = MediaPlayer.create(context, resId);
    // create returns null when the resource can't be prepared; nothing plays and nothing needs
    // releasing.
    if (player == null) {
      timber.log.Timber.e("Failed to create MediaPlayer instance.");
      return;
    }

    try {
      // The listener is set before start, so the player releases itself after playback and callers
      // keep no reference.
      player.setOnCompletionListener(new ReleasePlayerListener(player));
      player.start();
    } catch (Exception e) {
      timber.log.Timber.e(e.getMessage());
    }
  }
}
