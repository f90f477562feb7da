/*
 * Passes a tap to the static CHHPublishActivity.notifyShareClick with the controller given at
 * construction; the tapped view is never read.
 */
package com.sylefen.mobile.activity.publish;

import android.view.View;

/**
 * The share button publishes, as the toolbar's publish button does.
 */
final class ShareClickListener implements View.OnClickListener {
    private final CHHPublishController controller;

    ShareClickListener(CHHPublishController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        CHHPublishActivity.notifyShareClick(controller);
    }
}
