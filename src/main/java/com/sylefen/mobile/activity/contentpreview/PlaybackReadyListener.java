/*
 * MediaPlayer prepared listener that calls resetAndReload on the held ContentPreviewActivity each
 * time the player reports it is prepared.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.media.MediaPlayer;

final class PlaybackReadyListener implements MediaPlayer.OnPreparedListener {
    private final ContentPreviewActivity activity;

    PlaybackReadyListener(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.resetAndReload();
    }
}
