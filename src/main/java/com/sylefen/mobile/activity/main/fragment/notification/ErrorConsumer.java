/*
 * Forwards any fetch failure to the controller's error subject as a bare Signal and drops the
 * throwable; the fragment reacts through ReloadConsumer.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.event.Signal;

final class ErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {

    private final MainNotificationFragmentController controller;

    @Override
    public final void accept(Throwable throwable) {
        controller.errorSubject.onNext(Signal.INSTANCE);
    }

    ErrorConsumer(MainNotificationFragmentController controller) {
        this.controller = controller;

    }

}
