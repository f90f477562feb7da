/*
 * Runs a camera2 session on a background HandlerThread. startCameraSession creates the thread and
 * handler, and openCamera runs either at once or from onSurfaceTextureAvailable, depending on
 * whether the TextureView surface already exists. openCamera picks a camera, creates a JPEG
 * ImageReader and opens the device. onOpened then stores the device, and startPreview builds one
 * capture session that feeds both the preview surface and the reader, so takePhoto can send stills
 * through that same session. stopCameraSession tears everything down, and onOpened compares
 * handlers to close any device that finishes opening after a stop or after a newer start.
 */
package com.talbedor.sdk.activity.camera.camera2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.talbedor.sdk.activity.camera.CameraFragment;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Camera screen on the camera2 API, used where the front camera is not LEGACY hardware: a
 * TextureView preview, and a JPEG still from an ImageReader that is decoded, turned upright and
 * handed to deliverBitmap on the main thread.
 */
@TargetApi(21)
public final class Camera2Fragment extends CameraFragment implements TextureView.SurfaceTextureListener {
    private TextureView textureView;
    private HandlerThread thread;
    /**
     * A new Handler is created per session. onOpened compares against it by identity to tell
     * whether its session is still the current one.
     */
    private Handler handler;
    private CameraDevice device;
    private CameraCaptureSession session;
    private ImageReader reader;
    /**
     * Kept across sessions. The first id seen is taken, and then every front-facing id overwrites
     * it, so the last front camera wins: ids "0" (back) and "1" (front) end at "1".
     */
    private String cameraId;
    /**
     * Set together with cameraId, so the rotation always matches the chosen camera.
     */
    private int sensorOrientation;
    /**
     * True between startCameraSession and stopCameraSession. onSurfaceTextureAvailable and
     * onOpened use it to ignore events that arrive outside a session.
     */
    private boolean started;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textureView = new TextureView(inflater.getContext());
        textureView.setSurfaceTextureListener(this);
        return textureView;
    }

    @Override
    public void startCameraSession() {
        started = true;
        thread = new HandlerThread("J8Camera2");
        thread.start();
        handler = new Handler(thread.getLooper());
        // When the texture is not available yet, onSurfaceTextureAvailable opens the camera once
        // it appears.
        if (textureView.isAvailable()) {
            openCamera();
        }
    }

    @Override
    public synchronized void stopCameraSession() {
        started = false;
        // Cleared under the same lock as onOpened's block. A device whose open completes after
        // this sees handler != openHandler and is closed at once.
        handler = null;
        if (session != null) {
            session.close();
            session = null;
        }
        if (device != null) {
            device.close();
            device = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        if (thread != null) {
            // quitSafely lets messages already queued on the looper run before the thread stops.
            thread.quitSafely();
            thread = null;
        }
    }

    @Override
    public void takePhoto() {
        // session is assigned only in onConfigured, so captures are ignored until the preview
        // session is configured.
        if (device == null || session == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // The still goes only to the reader. With a null capture callback, the image arrives
            // solely through the reader's listener.
            builder.addTarget(reader.getSurface());
            session.capture(builder.build(), null, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT)) {
                    cameraId = id;
                    Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    sensorOrientation = orientation == null ? 0 : orientation;
                }
            }
            // maxImages 1 means an acquired image must be closed before the next one can be
            // acquired. The listener closes it right after copying its bytes.
            reader = ImageReader.newInstance(previewWidth, previewWidth, ImageFormat.JPEG, 1);
            reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    Image image = imageReader.acquireLatestImage();
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    // Closing before decoding frees the reader's single slot as early as possible.
                    image.close();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(sensorOrientation);
                        // Unlike the camera1 path, this mirroring is applied whatever the chosen
                        // camera faces.
                        matrix.postScale(-1, 1);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                    final Bitmap captured = bitmap;
                    // The listener runs on the background handler thread, so delivery is posted to
                    // the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            deliverBitmap(captured);
                        }
                    });
                }
            }, handler);
            // The handler of the session that started this open, saved so that onOpened can detect
            // a stop or restart in the meantime.
            final Handler openHandler = handler;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    synchronized (Camera2Fragment.this) {
                        // Example: stop, then start again before the first open completes. handler
                        // now refers to a new object, so the first device is closed here and not
                        // stored.
                        if (!started || handler != openHandler) {
                            camera.close();
                            return;
                        }
                        device = camera;
                        startPreview();
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    // Clearing device makes takePhoto return early and makes onConfigured ignore a
                    // later configuration.
                    device = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    device = null;
                }
            }, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            // The preview buffer gets the same previewWidth by previewWidth size as the reader.
            texture.setDefaultBufferSize(previewWidth, previewWidth);
            final Surface surface = new Surface(texture);
            final CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            // Both surfaces have to be listed at session creation, because a capture request may
            // only target surfaces configured in its session.
            device.createCaptureSession(Arrays.asList(surface, reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    if (device == null) {
                        return;
                    }
                    session = captureSession;
                    try {
                        // The repeating request targets only the preview surface, so the reader
                        // receives images only from takePhoto.
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                }
            }, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The device == null check keeps a recreated texture from reopening a camera that is
        // already open.
        if (started && device == null) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
