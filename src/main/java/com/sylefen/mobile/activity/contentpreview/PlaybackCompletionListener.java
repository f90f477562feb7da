/*
 * MediaPlayer completion listener that calls playVideo on the held ContentPreviewActivity each
 * time the player reports that playback has finished.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final ContentPreviewActivity activity;

    PlaybackCompletionListener(ContentPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playVideo();
    }
}
