/*
 * MediaPlayer completion listener that calls resumeVideo on the held ContentPreviewActivity each
 * time the player reports the end of playback.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.media.MediaPlayer;

final class PlaybackEndListener implements MediaPlayer.OnCompletionListener {
    private final ContentPreviewActivity activity;

    PlaybackEndListener(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.resumeVideo();
    }
}
