/*
 * Handles the logout confirmation callback. It sends a logout request with the stored FCM id and
 * shows a progress dialog while the request runs. On completion the controller clears the local
 * session; on any error a no-connection message is shown.
 */
package com.sylefen.mobile.activity.settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alvevo.lib.storage.CorePreferences;
import com.sylefen.mobile.di.Environment2;

final class LogoutClickListener implements MaterialDialog.SingleButtonCallback {

    private final SettingsAccountController controller;

    LogoutClickListener(SettingsAccountController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {

        // The request is disposed when the activity reaches DESTROY. Because of ignoreElements,
        // only completion or error matters and any emitted values are dropped.
        Environment2.requireEnvironment().getApiClient().logout(new CorePreferences(controller.getContext()).getFcmId())
                .compose(controller.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new ProgressDialogShower(controller))
                .doOnTerminate(new ProgressDialogHider(controller))
                .ignoreElements()
                .subscribe(() -> controller.logout(), new NoConnectionErrorHandler
                        (controller));

    }
}
