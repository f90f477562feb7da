/*
 * Handles the error view's action by closing the reactions screen with a cancelled result and no
 * data intent, so no reaction is passed back.
 */
package com.sylefen.mobile.activity.reactions;

import android.app.Activity;
import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class CancelActionListener implements GenericActionViewGroup.Action {
    private final ReactionsActivity activity;

    @Override
    public final void perform(Context context) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    CancelActionListener(ReactionsActivity reactionsActivity) {
        this.activity = reactionsActivity;
    }
}
