/*
 * Opens the content preview screen for the current post data through
 * ActivityUtil.transitionDownToUp.
 */
package com.sylefen.mobile.activity.publish;

import android.view.View;

import com.alvevo.lib.util.ActivityUtil;
import com.sylefen.mobile.activity.contentpreview.ContentPreviewActivity;

/**
 * A tap on the preview image shows the composed post full screen.
 */
final class PreviewClickListener implements View.OnClickListener {
    private final CHHPublishController controller;

    PreviewClickListener(CHHPublishController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        PublishActivity activity = (PublishActivity) controller.getActivity();
        // A null activity makes the click do nothing; otherwise it must be a PublishActivity, or
        // the cast above throws.
        if (activity != null) {
            ActivityUtil.transitionDownToUp(activity,
                    ContentPreviewActivity.createIntent(activity, activity.postData));
        }
    }
}
