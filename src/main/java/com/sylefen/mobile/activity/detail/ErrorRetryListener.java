/*
 * Maps the error view's action to DetailActivity.retry and ignores the context passed to perform,
 * so tapping the error view restarts loading of the post.
 */
package com.sylefen.mobile.activity.detail;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class ErrorRetryListener implements GenericActionViewGroup.Action {
    private final DetailActivity activity;

    ErrorRetryListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform(Context context) {
        this.activity.retry();
    }
}
