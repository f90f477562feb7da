/*
 * Makes the rewards text and image visible as their slide-up animation starts for branded items in
 * showAsset.
 */
package com.talbedor.sdk.activity.marketplace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class RewardsAnimationListener extends AnimatorListenerAdapter {

    private J8MarketPlaceActivity activity;

    RewardsAnimationListener(J8MarketPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // These views must be set visible here because hidePreview leaves both gone.
        this.activity.rewardsTextContainer.setVisibility(View.VISIBLE);
        this.activity.rewardsImageView.setVisibility(View.VISIBLE);
    }
}
