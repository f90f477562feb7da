/*
 * MediaPlayer prepared listener that calls restartVideo on the held ContentPreviewActivity each
 * time the player reports it is ready to play.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.media.MediaPlayer;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    private final ContentPreviewActivity activity;

    PlaybackPreparedListener(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.restartVideo();
    }
}
