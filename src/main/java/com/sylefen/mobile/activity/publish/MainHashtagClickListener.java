/*
 * Forwards each click to the activity's submitHashtags together with the controller given at
 * construction; the clicked view is not used.
 */
package com.sylefen.mobile.activity.publish;

import android.view.View;

/**
 * A tap on the app's own hashtag adds it to the caption or takes it out.
 */
final class MainHashtagClickListener implements View.OnClickListener {
    private final CHHPublishActivity activity;
    /**
     * Passed through unchanged on every click.
     */
    private final CHHPublishController controller;

    MainHashtagClickListener(CHHPublishActivity activity, CHHPublishController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        activity.submitHashtags(controller);
    }
}
