/*
 * Handles a failed reaction load by printing the stack trace and emitting one signal on the
 * controller's state subject, which the activity turns into its error page.
 */
package com.sylefen.mobile.activity.reactions;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class LoadErrorConsumer implements Consumer<Throwable> {
    private final ReactionsController controller;

    LoadErrorConsumer(ReactionsController reactionsController) {
        this.controller = reactionsController;
    }

    @Override
    public final void accept(Throwable th) {
        th.printStackTrace();
        controller.stateSubject.onNext(Signal.INSTANCE);
    }
}
