/*
 * Media player callback that restarts the activity's video once the player reports it is prepared.
 * The player argument itself is not used.
 */
package com.sylefen.mobile.activity.postcreation;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final PostCreationActivity activity;

    VideoPreparedListener(PostCreationActivity postCreationActivity) {
        this.activity = postCreationActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.restartVideo();
    }
}
