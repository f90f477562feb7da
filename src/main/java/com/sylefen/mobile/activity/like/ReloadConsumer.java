package com.sylefen.mobile.activity.like;

import com.sylefen.mobile.event.SingletonHolder2;

import io.reactivex.functions.Consumer;

/**
 * Ignores its input and emits SingletonHolder2.INSTANCE, which reaches the activity through
 * messages().
 */
final class ReloadConsumer implements Consumer<Object> {
    private final LikeListController controller;

    @Override
    public final void accept(Object object) {
        controller.reloadSubject.onNext(SingletonHolder2.INSTANCE);
    }

    ReloadConsumer(LikeListController controller) {
        this.controller = controller;
    }
}
