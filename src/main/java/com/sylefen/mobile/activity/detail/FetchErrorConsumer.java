/*
 * Turns any error from a refresh fetch into a signal on the controller's fetchErrorSubject and
 * discards the error value; the activity answers with a no-connection snackbar.
 */
package com.sylefen.mobile.activity.detail;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class FetchErrorConsumer implements Consumer {
    private final DetailController controller;

    public final void accept(Object input) {
        this.controller.fetchErrorSubject.onNext(Signal.INSTANCE);
    }

    FetchErrorConsumer(DetailController controller) {
        this.controller = controller;
    }
}
