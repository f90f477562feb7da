/*
 * Runs a ToggleFollowAction for the user mapped from a follow click, using the fragment's host
 * activity, UserController and Environment2 instance. The value is cast to User.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import com.sylefen.mobile.action.ToggleFollowAction;
import com.sylefen.mobile.model.user.User;

final class ShowUserConsumer implements io.reactivex.functions.Consumer<Object> {


    private final MainNotificationFragment fragment;

    @Override
    public final void accept(Object o) {

        new ToggleFollowAction(
                fragment.getActivity(),
                ((User) o), fragment.userController,
                fragment.appComponent).run();
    }

    ShowUserConsumer(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }

}
