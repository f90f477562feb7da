package com.sylefen.mobile.activity.reactions;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.functions.Consumer;

/**
 * Runs on each load-failure signal. It removes confirm and moves the flipper to child 2.
 */
final class ConfirmDisableConsumer implements Consumer<SingletonHolder2> {
    private final ReactionsActivity activity;

    ConfirmDisableConsumer(ReactionsActivity reactionsActivity) {
        this.activity = reactionsActivity;
    }

    @Override
    public final void accept(SingletonHolder2 singletonHolder2) throws Exception {
        this.activity.disableConfirm();
    }
}
