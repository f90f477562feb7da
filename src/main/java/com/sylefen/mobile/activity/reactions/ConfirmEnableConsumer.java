package com.sylefen.mobile.activity.reactions;

import io.b.d.f_2;

/**
 * Typed Object because only the arrival of a selection matters, not its value.
 */
final class ConfirmEnableConsumer implements f_2<Object> {
    private final ReactionsActivity activity;

    ConfirmEnableConsumer(ReactionsActivity reactionsActivity) {
        this.activity = reactionsActivity;
    }

    @Override
    public final void accept(Object obj) {
        this.activity.enableConfirm();
    }
}
