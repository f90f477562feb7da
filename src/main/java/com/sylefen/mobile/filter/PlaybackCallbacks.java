/*
 * Callback contract reporting when playback starts, finishes, or fails.
 */
package com.sylefen.mobile.filter;

public interface PlaybackCallbacks {

  void onStart();
  void onFinish();
  void onError();
}
