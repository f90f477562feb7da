/*
 * Refreshes the fragment's view state each time the controller's error stream emits; the emitted
 * value itself is ignored.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

final class ReloadConsumer implements io.reactivex.functions.Consumer<Object> {

    private final MainNotificationFragment fragment;

    @Override
    public final void accept(Object object) throws Exception {
        fragment.updateViewState();
    }

    ReloadConsumer(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }

}
