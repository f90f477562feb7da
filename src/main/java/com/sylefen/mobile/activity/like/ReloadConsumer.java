package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.event.Signal;

import io.reactivex.functions.Consumer;

/**
 * Ignores its input and emits Signal.INSTANCE, which reaches the activity through
 * messages().
 */
final class ReloadConsumer implements Consumer<Object> {
    private final LikeListController controller;

    @Override
    public final void accept(Object object) {
        controller.reloadSubject.onNext(Signal.INSTANCE);
    }

    ReloadConsumer(LikeListController controller) {
        this.controller = controller;
    }
}
