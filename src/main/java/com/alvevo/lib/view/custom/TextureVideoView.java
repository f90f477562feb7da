/*
 * Playback hinges on openVideo, which runs both when a uri is set and when the surface texture
 * becomes available. Whichever arrives second builds the MediaPlayer, and every call first
 * releases the old player. onSurfaceTextureDestroyed releases the player and the surface, so a
 * later surface restarts preparation from the same uri.
 */
package com.alvevo.lib.view.custom;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video on a TextureView (so it scrolls and clips like any other view) with VideoView's
 * calls. The player is prepared once both the video and the surface are there; start() before that
 * starts playback as soon as it is prepared. setVideoURI(null) releases the player.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

  private Uri uri;
  private MediaPlayer mediaPlayer;
  private Surface surface;
  /**
   * True only between onPrepared and the next release; only then is mediaPlayer sure to be
   * non-null, which start and isPlaying rely on.
   */
  private boolean prepared;
  private boolean startWhenPrepared;
  private MediaPlayer.OnPreparedListener onPreparedListener;
  private MediaPlayer.OnInfoListener onInfoListener;
  private MediaPlayer.OnErrorListener onErrorListener;

  public TextureVideoView(Context context) {
    this(context, null);
  }

  public TextureVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setSurfaceTextureListener(this);
  }

  public void setVideoPath(String path) {
    setVideoURI(Uri.parse(path));
  }

  public void setVideoURI(Uri uri) {
    this.uri = uri;
    // A pending start belongs to the previous video, so it is cleared here. Call start after
    // setVideoURI to autoplay the new one.
    startWhenPrepared = false;
    openVideo();
  }

  public void start() {
    if (prepared) {
      mediaPlayer.start();
    } else {
      startWhenPrepared = true;
    }
  }

  public boolean isPlaying() {
    return prepared && mediaPlayer.isPlaying();
  }

  public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    onPreparedListener = listener;
  }

  public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
    onInfoListener = listener;
  }

  public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    onErrorListener = listener;
  }

  private void openVideo() {
    release();
    // While either the uri or the surface is missing, no player exists and isPlaying stays false.
    if (uri == null || surface == null) {
      return;
    }
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnPreparedListener(mp -> {
      prepared = true;
      if (onPreparedListener != null) {
        onPreparedListener.onPrepared(mp);
      }
      if (startWhenPrepared) {
        mp.start();
      }
    });
    // The listener fields are read when the player calls back, so listeners set after the player
    // was built still take effect. With no listener set, false is returned.
    mediaPlayer.setOnInfoListener((mp, what, extra) ->
        onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
    mediaPlayer.setOnErrorListener((mp, what, extra) ->
        onErrorListener != null && onErrorListener.onError(mp, what, extra));
    try {
      mediaPlayer.setDataSource(getContext(), uri);
      mediaPlayer.setSurface(surface);
      mediaPlayer.prepareAsync();
    } catch (IOException | IllegalArgumentException | IllegalStateException e) {
      e.printStackTrace();
      // A setup failure goes to the same error listener with MEDIA_ERROR_UNKNOWN and extra 0, and
      // no prepared callback follows.
      if (onErrorListener != null) {
        onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
      }
    }
  }

  private void release() {
    // Cleared before the player is released, so start never reaches a released player.
    prepared = false;
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    surface = new Surface(surfaceTexture);
    openVideo();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    release();
    surface.release();
    surface = null;
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }
}
