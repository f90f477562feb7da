/*
 * Action for the empty view's button that opens the explore screen of MainActivity.
 */
package com.sylefen.mobile.activity.following;

import android.content.Context;

import com.sylefen.mobile.activity.main.MainActivity;
import com.sylefen.mobile.view.GenericActionViewGroup;

final class EmptyActionListener implements GenericActionViewGroup.Action {
    private final FollowingListActivity activity;

    EmptyActionListener(FollowingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform(Context context) {
        // The Context argument is ignored, and the activity given at construction starts the
        // screen.
        MainActivity.startExplore(activity);
    }
}
