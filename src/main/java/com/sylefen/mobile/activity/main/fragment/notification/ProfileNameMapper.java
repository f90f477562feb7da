/*
 * Maps a user id from the follow-click stream to the user returned by the fragment's
 * UserController, for ShowUserConsumer to act on.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

final class ProfileNameMapper implements io.reactivex.functions.Function<Object, Object> {

    private final MainNotificationFragment fragment;

    @Override
    public final Object apply(Object o) {
        return fragment.userController.findUserById(((String) o));
    }

    ProfileNameMapper(MainNotificationFragment fragment) {
        this.fragment = fragment;
    }
}
