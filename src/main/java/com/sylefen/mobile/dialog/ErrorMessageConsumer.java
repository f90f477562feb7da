/*
 * Shows each received string as a short snackbar; in the menu dialog these are success texts from
 * subscribe or unsubscribe responses, and the activity is fetched when the text arrives.
 */
package com.sylefen.mobile.dialog;

import com.alvevo.lib.manager.SnackbarManager;

import io.reactivex.functions.Consumer;

final class ErrorMessageConsumer implements Consumer<String> {

    private final MenuOptionFragmentDialog dialog;

    ErrorMessageConsumer(MenuOptionFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void accept(String s) throws Exception {
        SnackbarManager.showShortMessage(dialog.getActivity(), s);
    }
}
