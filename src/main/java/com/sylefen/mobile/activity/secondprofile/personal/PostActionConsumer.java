/*
 * Opens the detail screen for a post chosen in the feed; the adapter passes it the Post, which
 * accept casts from Object.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import com.sylefen.mobile.action.DetailAction;
import com.sylefen.mobile.model.post.Post;

import io.reactivex.functions.Consumer;

final class PostActionConsumer implements Consumer {
    PostActionConsumer(PersonalUserProfileController controller) {
        this.controller = controller;
    }

    private final PersonalUserProfileController controller;

    @Override
    public final void accept(Object o) {
        final Post post = (Post) o;
        PersonalUserProfileFragment fragment = controller.getFragment();
        // Uses the controller's current fragment as the host for the detail action.
        new DetailAction(fragment, post.getId()).run();
    }
}
