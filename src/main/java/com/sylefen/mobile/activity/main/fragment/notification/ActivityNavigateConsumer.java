/*
 * Runs a TocAction on the hosting activity each time the controller's events stream emits, which
 * happens on deleted-post clicks; the emitted value is ignored.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.action.TocAction;

final class ActivityNavigateConsumer implements io.reactivex.functions.Consumer<Object> {

    private final MainNotificationFragment fragment;

    @Override
    public final void accept(Object o) {
        new TocAction(
                fragment.getActivity()).run();
    }

    ActivityNavigateConsumer(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }

}
