/*
 * Picks a camera implementation for the device and ties its capture session to the fragment
 * lifecycle, starting on resume and stopping on pause. create returns a Camera1Fragment or
 * Camera2Fragment, and subclasses supply the session start, stop and photo methods. Captured
 * images come back through deliverBitmap to the host activity when it implements CaptureListener.
 * The running flag is shared by startCamera, stopCamera, onPause and restart, so each start or
 * stop event and session call happens once per transition.
 */
package com.talbedor.sdk.activity.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talbedor.sdk.activity.camera.camera1.Camera1Fragment;
import com.talbedor.sdk.activity.camera.camera2.Camera2Fragment;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CameraFragment extends Fragment {
    /**
     * True only between a completed startCameraSession and the next stop; getAndSet(false) lets
     * just the first of several stop paths send the event and stop the session.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    private CaptureListener listener;
    protected int previewWidth = 640;

    public static CameraFragment create(Context context) {
        CameraFragment cam;
        Bundle args = new Bundle();

        // Below API 21 the camera2 API does not exist, so Camera1 is used without probing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cam = new Camera1Fragment();
        } else {
            CameraManager camM = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            cam = null;
            try {
                // 第一个前置（或未知朝向）的相机决定用 camera1 还是 camera2
                for (String id : camM.getCameraIdList()) {
                    CameraCharacteristics camera2 = camM.getCameraCharacteristics(id);
                    Integer facing = camera2.get(CameraCharacteristics.LENS_FACING);
                    if (facing == null || facing == 0) { //判断是不是前置相机
                        Integer hw = camera2.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        if (hw != null && 2 != hw) { // LEGACY 级别的硬件不用 camera2
                            cam = new Camera2Fragment();
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                cam = null;
            }
            // For example, a first front camera reporting hardware level 1 yields Camera2Fragment,
            // while level 2, a null level, no front camera at all or any thrown exception all land
            // here and fall back to Camera1Fragment.
            if (cam == null) {
                cam = new Camera1Fragment();
            }
        }
        // The bundle is always empty here.
        cam.setArguments(args);
        return cam;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CaptureListener) {
            // Stays null when the host does not implement CaptureListener, and then captured
            // bitmaps are dropped.
            listener = (CaptureListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    public void onPause() {
        if (running.getAndSet(false)) {
            J8Client.sendEvent(new J8Event("stop_camera"));
            stopCameraSession();
        }
        super.onPause();
    }

    private void startCamera() {
        if (!running.get()) {
            J8Client.sendEvent(new J8Event("start_camera"));
            startCameraSession();
            // Set only after startCameraSession returns, so a start that throws leaves the flag
            // false and the next resume tries again.
            running.set(true);
        }
    }

    protected final void stopCamera() {
        if (running.getAndSet(false)) {
            J8Client.sendEvent(new J8Event("stop_camera"));
            stopCameraSession();
        }
    }

    public abstract void startCameraSession();

    public abstract void stopCameraSession();

    public abstract void takePhoto();

    public final void deliverBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (listener != null) {
            listener.onBitmapCaptured(bitmap);
        }
    }

    /**
     * If the camera is not running, no stop event is sent and this only starts it.
     */
    public final void restart() {
        if (running.getAndSet(false)) {
            J8Client.sendEvent(new J8Event("stop_camera"));
            stopCameraSession();
        }
        startCamera();
    }

    public interface CaptureListener {
        void onBitmapCaptured(Bitmap bitmap);
    }
}
