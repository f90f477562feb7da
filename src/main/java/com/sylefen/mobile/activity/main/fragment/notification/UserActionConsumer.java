/*
 * Runs a SecondProfileAction for the User emitted on the controller's user stream, which is fed by
 * onUserClick. The value is cast to User before use.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.action.SecondProfileAction;
import com.sylefen.mobile.model.user.User;

final class UserActionConsumer implements io.reactivex.functions.Consumer<Object> {

    private final MainNotificationFragment fragment;

    @Override
    public final void accept(Object o) {
        new SecondProfileAction(fragment.getActivity(),
                (User) o).run();
    }

    UserActionConsumer(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }
}
