package com.talbedor.sdk.activity.camera;

import android.view.View;

final class J8CameraActivity$5 implements View.OnClickListener {
    private J8CameraActivity activity;

    J8CameraActivity$5(J8CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards the click; all handling is in the activity.
        J8CameraActivity.access$2800(this.activity);
    }
}
