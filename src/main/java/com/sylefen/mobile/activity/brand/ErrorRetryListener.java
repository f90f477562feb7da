package com.sylefen.mobile.activity.brand;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

/**
 * Retry action of the error view; it calls the controller's refresh with no null check on the
 * controller.
 */
final class ErrorRetryListener implements GenericActionViewGroup.Action {

    private final BrandPostActivity activity;

    @Override
    public final void perform(Context context) {
        activity.getController().refresh();
    }

    ErrorRetryListener(BrandPostActivity activity) {
        this.activity = activity;
    }
}
