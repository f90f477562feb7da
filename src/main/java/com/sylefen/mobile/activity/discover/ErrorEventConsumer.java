/*
 * On a failed post request, emits one Signal to the controller's error stream; the throwable is
 * not passed on, so all failures look alike downstream.
 */
package com.sylefen.mobile.activity.discover;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

final class ErrorEventConsumer implements Consumer<Throwable> {
    private final DiscoverPostController controller;

    ErrorEventConsumer(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Throwable throwable) {
        controller.pageStateSubject.onNext(Signal.INSTANCE);
    }
}
