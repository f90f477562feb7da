package com.talbedor.sdk.activity.camera;

import android.view.animation.Animation;

final class J8CameraActivity$4 implements Animation.AnimationListener {
    private J8CameraActivity activity;

    J8CameraActivity$4(J8CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. The view shows only while the animation runs
        // and keeps its layout space afterwards.
        J8CameraActivity.access$2500(this.activity).setVisibility(0);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        J8CameraActivity.access$2500(this.activity).setVisibility(4);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
