/*
 * Binds one hashtag view to the activity's handler: whichever view is reported as clicked, onClick
 * forwards the stored hashtagView.
 */
package com.sylefen.mobile.activity.publish;

import android.view.View;

import com.alvevo.lib.view.custom.CHHTextView;

/**
 * A tap on an optional hashtag adds it to the caption or takes it out.
 */
final class HashtagClickListener implements View.OnClickListener {
    private final CHHPublishActivity activity;
    /**
     * Fixed at construction, so one listener serves exactly one hashtag.
     */
    private final CHHTextView hashtagView;

    HashtagClickListener(CHHPublishActivity activity, CHHTextView hashtagView) {
        this.activity = activity;
        this.hashtagView = hashtagView;
    }

    @Override
    public final void onClick(View view) {
        activity.onHashtagClick(hashtagView);
    }
}
