/*
 * Once the preview animation set started in showAsset ends or is cancelled, this listener clears
 * the activity's runningAnimator field so later calls find no animator to cancel.
 */
package com.talbedor.sdk.activity.marketplace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PreviewAnimationListener extends AnimatorListenerAdapter {

    private J8MarketPlaceActivity activity;

    PreviewAnimationListener(J8MarketPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.activity.runningAnimator = null;
    }

    /**
     * Also reset on cancel, because showAsset and animateAssetBack cancel any running set before
     * they start another.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        this.activity.runningAnimator = null;
    }
}
