/*
 * Runs an OpenDetailAndCommentAction with the id from the controller's message stream, which
 * carries the ids passed to onCommentClick. The value is cast to String.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.action.OpenDetailAndCommentAction;

final class StringNavigateConsumer implements io.reactivex.functions.Consumer<Object> {

    private final MainNotificationFragment fragment;

    @Override
    public final void accept(Object o) {
        new OpenDetailAndCommentAction(fragment.getActivity(),
                (String) o).run();
    }

    StringNavigateConsumer(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }
}
