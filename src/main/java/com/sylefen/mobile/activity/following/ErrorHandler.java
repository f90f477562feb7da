package com.sylefen.mobile.activity.following;

import com.sylefen.mobile.event.Signal;

/**
 * Signals a failed request. Every failure emits the same Signal.INSTANCE, with no
 * details attached.
 */
final class ErrorHandler implements io.reactivex.functions.Consumer {
    private final FollowingListController controller;

    ErrorHandler(FollowingListController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object error) {
        controller.eventSubject.onNext(Signal.INSTANCE);
    }
}
