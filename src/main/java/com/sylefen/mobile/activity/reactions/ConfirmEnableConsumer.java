/*
 * Turns the confirm button on each time a reaction is selected; the emitted value itself is
 * ignored.
 */
package com.sylefen.mobile.activity.reactions;

import io.reactivex.functions.Consumer;

final class ConfirmEnableConsumer implements Consumer<Object> {
    private final ReactionsActivity activity;

    ConfirmEnableConsumer(ReactionsActivity reactionsActivity) {
        this.activity = reactionsActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.enableConfirm();
    }
}
