package com.talbedor.sdk.activity.brandreward;

import android.view.View;

import com.talbedor.sdk.image.GlideImageLoader;

final class J8BrandRewardActivity$3 implements GlideImageLoader.LoadCallback {
    private J8BrandRewardActivity activity;

    J8BrandRewardActivity$3(J8BrandRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {

        activity.progressBar.setVisibility(View.GONE);
        activity.brandImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        activity.progressBar.setVisibility(View.GONE);
        activity.brandImage.setVisibility(View.GONE);
        if (e != null)
            e.printStackTrace();
    }
}
