package com.sylefen.mobile.activity.following;

import com.sylefen.mobile.event.SingletonHolder2;

/**
 * Signals a failed request. Every failure emits the same SingletonHolder2.INSTANCE, with no
 * details attached.
 */
final class ErrorHandler implements io.reactivex.functions.Consumer {
    private final FollowingListListListController controller;

    ErrorHandler(FollowingListListListController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object error) {
        controller.eventSubject.onNext(SingletonHolder2.INSTANCE);
    }
}
