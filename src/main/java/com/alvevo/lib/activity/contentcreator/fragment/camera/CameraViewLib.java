/*
 * Wraps one of two camera widgets behind CameraInterfaceNew and chooses between them at
 * construction. The camera2-based view is used only on Marshmallow or later when the front camera
 * reports a hardware level other than legacy. In every other case, including a device with no
 * front camera, the older camera view is used. The remaining methods forward to whichever view was
 * inflated, so callers need not know which one is active.
 */
package com.alvevo.lib.activity.contentcreator.fragment.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvevo.lib.R;
import com.alvevo.lib.camera.CameraInterfaceNew;
import com.alvevo.lib.camera.CameraView;
import com.alvevo.lib.camera.camera2.Camera2View;
import com.alvevo.lib.util.ContextUtil;

public class CameraViewLib extends RelativeLayout {

    private CameraInterfaceNew cameraView;

    public CameraViewLib(Context context) {
        super(context);
        init();
    }

    public CameraViewLib(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraViewLib(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so cameraView is set before any forwarding method runs;
     * both layouts must give their view the id camera_view.
     */
    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // The && short-circuits, so isNotLegacy queries the camera service only after the version
        // check passes.
        if (ContextUtil.isMarshmallowOrMore() && isNotLegacy()) {
            layoutInflater.inflate(R.layout.layout_camera2, this, true);
            cameraView = (Camera2View) findViewById(R.id.camera_view);
        } else {
            layoutInflater.inflate(R.layout.layout_camera, this, true);
            cameraView = (CameraView) findViewById(R.id.camera_view);
        }
    }

    private boolean isNotLegacy() {
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        String cameraId = getFrontFacingCameraId(manager);
        CameraCharacteristics cameraCharacteristics = null;
        boolean isNotLegacy = true;
        // With no front camera, the device is treated as legacy and gets the older view.
        if (cameraId == null) {
            isNotLegacy = false;
        } else {
            try {
                cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // Only the LEGACY hardware level counts as legacy; every other level reported for the
            // front camera selects camera2.
            isNotLegacy = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        }
        return isNotLegacy;
    }

    /**
     * Returns the id of the first camera whose lens faces front, or null when none does or when
     * listing the cameras fails.
     */
    String getFrontFacingCameraId(CameraManager cManager) {
        try {
            for (final String cameraId : cManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cManager.getCameraCharacteristics(cameraId);
                int cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (cOrientation == CameraCharacteristics.LENS_FACING_FRONT)
                    return cameraId;
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onCreate() {
        cameraView.onCreate();
    }

    public CameraInterfaceNew getCameraInterface() {
        return cameraView;
    }

    public void retryCamera() {
        cameraView.onCapture();
    }

    public void retryVideo() {
        resetRecording();
    }

    public void resetRecording() {
        // Asks the media scanner to index the recorded file before the recording is reset, so the
        // file is picked up by media queries.
        if (getContext() != null && cameraView.getVideoFile() != null) {
            getContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraView.getVideoFile())));
        }
        cameraView.resetVideoRecording();
    }

    /**
     * The cast is needed because the field is typed as the interface; INVISIBLE keeps the view's
     * layout space, unlike GONE.
     */
    public void showCameraView(boolean visible) {
        ((View) cameraView).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
