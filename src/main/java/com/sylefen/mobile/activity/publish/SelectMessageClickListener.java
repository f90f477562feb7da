/*
 * Forwards a tap on any view it is attached to to the activity's refreshUi; the tapped view itself
 * is never read.
 */
package com.sylefen.mobile.activity.publish;

import android.view.View;

/**
 * A tap on the description button opens the brand descriptions to choose the caption from.
 */
final class SelectMessageClickListener implements View.OnClickListener {
    private final CHHPublishActivity activity;

    SelectMessageClickListener(CHHPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.refreshUi();
    }
}
