/*
 * Forwards toolbar navigation clicks to the activity's onBackPressed, so pressing the arrow also
 * plays the back sound that method adds.
 */
package com.sylefen.mobile.activity.contentpreview;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    private final ContentPreviewActivity activity;

    @Override
    public final void onClick(final View view) {
        activity.onBackPressed();
    }

    BackClickListener(ContentPreviewActivity activity) {
        this.activity = activity;
    }

}
