/*
 * Copies each has-more flag from the controller's loading stream into the fragment's canLoadMore
 * field; the value is cast to Boolean.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

final class CanLoadMoreConsumer implements io.reactivex.functions.Consumer<Object> {

    private final MainNotificationFragment fragment;

    @Override
    public final void accept(Object o) {
        fragment.canLoadMore = (Boolean) o;
    }

    CanLoadMoreConsumer(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }
}
