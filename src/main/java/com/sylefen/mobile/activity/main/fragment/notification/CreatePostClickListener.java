/*
 * Handles taps on the empty-state action by playing the menu sound through the fragment's host
 * activity, then launching post creation from that same activity.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import android.view.View;

import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.activity.postcreation.PostCreationActivity;
import com.jet8coin.mobile.R;

final class CreatePostClickListener implements View.OnClickListener {

    private final MainNotificationFragment activity;

    @Override
    public final void onClick(View v) {
        ContextUtil.playSoundEffect(activity.getActivity(),
                R.raw.sound_menu);
        PostCreationActivity.launch(activity.getActivity());
    }

    CreatePostClickListener(MainNotificationFragment activity) {
        this.activity = activity;
    }

}
