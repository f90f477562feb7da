/*
 * Shows the report response text as a short snackbar; the activity is looked up when the message
 * arrives, not when the consumer is built.
 */
package com.sylefen.mobile.dialog;

import com.alvevo.lib.manager.SnackbarManager;

import io.reactivex.functions.Consumer;

final class ReportMessageConsumer implements Consumer<String> {

    private final ReportOptionFragmentDialog dialog;

    ReportMessageConsumer(ReportOptionFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override public final void accept(String s) throws Exception {
        SnackbarManager.showShortMessage(dialog.getActivity(), s);
    }
}
