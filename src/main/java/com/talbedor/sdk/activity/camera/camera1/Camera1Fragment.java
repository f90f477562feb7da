/*
 * Runs a camera session on android.hardware.Camera. The preview starts only when the camera is
 * open and the preview surface exists, whichever of the two happens last. startCameraSession opens
 * the camera, stopCameraSession releases it, and the SurfaceHolder callbacks keep surfaceReady
 * current. takePhoto captures a JPEG, and its callback rotates it, mirrors it for a front camera
 * and passes it to deliverBitmap.
 */
package com.talbedor.sdk.activity.camera.camera1;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.activity.camera.CameraFragment;

import java.io.IOException;

/**
 * Camera screen on the old android.hardware.Camera API: the front camera (the first camera when
 * there is none) previews in a PreviewCameraView, and a capture is decoded, turned upright and
 * handed to deliverBitmap.
 */
public final class Camera1Fragment extends CameraFragment implements SurfaceHolder.Callback {
    private PreviewCameraView previewView;
    private Camera camera;
    private int cameraId;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. startCameraSession reads it to choose
     * between starting the preview now and leaving that to surfaceCreated.
     */
    private boolean surfaceReady;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        previewView = new PreviewCameraView(inflater.getContext());
        previewView.getHolder().addCallback(this);
        return previewView;
    }

    @Override
    public void startCameraSession() {
        // Reset to 0 so that a device with no front-facing camera uses camera 0. Otherwise the
        // loop keeps the first front-facing index it finds.
        cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        // displayRotation reads cameraId, so this call must come after the selection loop.
        camera.setDisplayOrientation(displayRotation());
        previewView.setCamera(camera);
        // When the surface does not exist yet, surfaceCreated starts the preview later, because
        // camera is non-null by then.
        if (surfaceReady) {
            startPreview(previewView.getHolder());
        }
    }

    @Override
    public void stopCameraSession() {
        if (camera != null) {
            // Nulling camera afterwards turns takePhoto and surfaceCreated into no-ops until the
            // next startCameraSession.
            previewView.setCamera(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void takePhoto() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                // decodeByteArray gives null for undecodable data, and that null is still passed
                // to deliverBitmap.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    Camera.CameraInfo info = new Camera.CameraInfo();
                    Camera.getCameraInfo(cameraId, info);
                    Matrix matrix = new Matrix();
                    // The sensor orientation rotates the captured buffer upright. The scale after
                    // it flips the already rotated image left to right, and only for a front
                    // camera.
                    matrix.postRotate(info.orientation);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        matrix.postScale(-1, 1);
                    }
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                deliverBitmap(bitmap);
            }
        });
    }

    private int displayRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The screen is held in portrait.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: orientation 270 gives (360 - 270) % 360 = 90. Orientation 0 gives 360
            // % 360 = 0, so the outer modulo keeps the result in 0..359.
            return (360 - info.orientation % 360) % 360;
        }
        // Back-facing example: orientation 90 is returned unchanged as 90.
        return info.orientation % 360;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // When setPreviewDisplay fails, the exception is only printed and startPreview is
            // never reached.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here. The camera stays open until stopCameraSession.
        surfaceReady = false;
    }
}
