/*
 * Error consumer for the logout request that shows the no-connection snackbar on the controller's
 * activity.
 */
package com.sylefen.mobile.activity.settings;

import com.alvevo.lib.manager.SnackbarManager;

final class NoConnectionErrorHandler implements io.reactivex.functions.Consumer {

    private final SettingsAccountController controller;

    NoConnectionErrorHandler(SettingsAccountController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object throwable) {
        // The throwable is never inspected, so every kind of failure produces the same message.
        SnackbarManager.showNoConnectionMessage(controller.getActivity());
    }
}
