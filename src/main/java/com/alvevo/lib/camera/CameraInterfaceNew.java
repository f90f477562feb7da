/*
 * Contract between camera screens and their camera views: lifecycle calls, camera and flash
 * choice, still capture and video recording, with results reported through CameraViewCallback.
 */
package com.alvevo.lib.camera;

import com.alvevo.lib.view.custom.SquareImageView;

import java.io.File;

/**
 * A camera preview that takes square photos and records videos, whichever camera API backs it.
 * It reports back through its CameraViewCallback.
 */
public interface CameraInterfaceNew {

  /**
   * Camera2View calls these on the main thread: setupCameraReady from onCreate, onCameraStart when
   * a preview session is configured, and onUnableToStartCamera once retries run out.
   */
  interface CameraViewCallback {
    void onCameraStart();

    void setupCameraReady();

    /** The captured photo, or null when capturing failed. */
    void onFinishCaptureCamera(File file);

    void onUnableToStartCamera();
  }

  void onCreate();

  void onResume();

  void onPause();

  void setCameraViewCallback(CameraViewCallback callback);

  void changeFlashMode(String mode);

  void setupFrontCamera();

  void setupBackCamera();

  void switchCamera(SquareImageView imageSwitch);

  void onCameraStart();

  boolean isFrontCamera();

  void onCameraStop();

  void onPictureTaken();

  void takePicture();

  boolean changeFlash();

  boolean resetVideoRecording();

  void startRecordVideo();

  void stopRecordVideo();

  File getVideoFile();

  void onCapture();
}
