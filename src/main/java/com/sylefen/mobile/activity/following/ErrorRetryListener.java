/*
 * Action for the error view's button that calls showError on the controller's followingView with
 * the user id fixed at construction.
 */
package com.sylefen.mobile.activity.following;

import android.content.Context;

import com.sylefen.mobile.view.GenericActionViewGroup;

final class ErrorRetryListener implements GenericActionViewGroup.Action {
    private final FollowingListActivity activity;
    private final String userId;

    ErrorRetryListener(FollowingListActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void perform(Context context) {
        // This repeats the call onCreate makes at its end, with the same user id.
        activity.getController().followingView.showError(userId);
    }
}
