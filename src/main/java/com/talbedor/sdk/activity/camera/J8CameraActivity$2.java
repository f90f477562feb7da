package com.talbedor.sdk.activity.camera;

import android.view.View;

import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;

/**
 * Disables the view before the capture starts. The event is sent before takePhoto, so it comes
 * before any work the capture does.
 */
final class J8CameraActivity$2 implements View.OnClickListener {
    private J8CameraActivity activity;

    J8CameraActivity$2(J8CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        J8CameraActivity.access$2400(this.activity).setEnabled(false);
        J8CameraActivity.access$2500(this.activity).startAnimation(J8CameraActivity.access$2300(this.activity));
        CameraFragment cameraFragment = J8CameraActivity.access$3100(this.activity);
        J8Client.sendEvent(new J8Event("acquire_resource"));
        cameraFragment.takePhoto();
    }
}
