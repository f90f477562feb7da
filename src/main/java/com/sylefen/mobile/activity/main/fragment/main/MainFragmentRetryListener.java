/*
 * Retry-button handler for the error panel; it runs the same controller refresh as a pull and is
 * ignored without a controller.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import android.view.View;

final class MainFragmentRetryListener implements View.OnClickListener {
    private final MainFragment fragment;

    MainFragmentRetryListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getController() != null) {
            fragment.getController().refresh();
        }
    }
}
