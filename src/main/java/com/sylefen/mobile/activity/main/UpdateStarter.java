/*
 * Receives the boolean result of the update check started in MainController.onPostCreate and opens
 * the application update screen only when it is true.
 */
package com.sylefen.mobile.activity.main;

import com.alvevo.lib.activity.appupdate.CHHApplicationUpdateActivity;

import io.reactivex.functions.Consumer;

final class UpdateStarter implements Consumer {

    private final MainActivity activity;

    @Override
    public final void accept(Object o) {
        if ((Boolean) o) {
            CHHApplicationUpdateActivity.startActivity(activity);
        }
    }

    UpdateStarter(MainActivity activity) {
        this.activity = activity;
    }
}
