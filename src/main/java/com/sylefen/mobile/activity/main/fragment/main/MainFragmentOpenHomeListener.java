/*
 * Click handler for the no-content action: asks the host MainActivity to switch to discover, and
 * does nothing when the fragment has no activity.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import android.view.View;

import com.sylefen.mobile.activity.main.MainActivity;

final class MainFragmentOpenHomeListener implements View.OnClickListener {
    private final MainFragment fragment;

    MainFragmentOpenHomeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = (MainActivity) fragment.getActivity();
        if (mainActivity != null) {
            mainActivity.switchToDiscover();
        }
    }
}
