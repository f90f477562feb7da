/*
 * Records the paging cursor after each fetched page. It takes the id of the page's first post, or
 * an empty string when the page has no posts, and pushes it into the controller's cursor subject.
 */
package com.sylefen.mobile.activity.discover;

import com.sylefen.mobile.model.post.Post;

import io.realm.RealmList;
import io.reactivex.functions.Consumer;

final class CursorConsumer implements Consumer<RealmList<Post>> {
    private final DiscoverPostController controller;

    CursorConsumer(DiscoverPostController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(RealmList<Post> results) {
        String cursor;
        if (results.isEmpty()) {
            cursor = "";
        } else {
            cursor = results.get(0).getId();
        }
        controller.cursorSubject.onNext(cursor);
    }
}
