/*
 * Signals initialErrorSubject whenever the initial post stream errors, which happens when neither
 * the cache nor the first fetch yielded a post; the activity then shows flipper child 2.
 */
package com.sylefen.mobile.activity.detail;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class InitialErrorConsumer implements Consumer {
    private final DetailController controller;

    public final void accept(Object input) {
        this.controller.initialErrorSubject.onNext(Signal.INSTANCE);
    }

    InitialErrorConsumer(DetailController controller) {
        this.controller = controller;
    }
}
