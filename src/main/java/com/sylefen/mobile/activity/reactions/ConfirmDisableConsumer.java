/*
 * Reacts to each load-failure signal from the controller by telling the reactions activity to hide
 * its confirm button and show the error page.
 */
package com.sylefen.mobile.activity.reactions;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class ConfirmDisableConsumer implements Consumer<Signal> {
    private final ReactionsActivity activity;

    ConfirmDisableConsumer(ReactionsActivity reactionsActivity) {
        this.activity = reactionsActivity;
    }

    @Override
    public final void accept(Signal signal) throws Exception {
        this.activity.disableConfirm();
    }
}
