/*
 * Writes each fetched post into the default Realm inside one transaction, opening a Realm instance
 * for that post and closing it afterwards; fetchPost calls it before reading the post back by id.
 */
package com.sylefen.mobile.activity.detail;

import com.sylefen.mobile.model.post.Post;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

final class SavePostConsumer implements Consumer<Post> {
    private final DetailController controller;

    @Override
    public final void accept(Post post) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction((Realm r) -> DetailController.savePost(post, r));
        realm.close();
    }

    SavePostConsumer(DetailController controller) {
        this.controller = controller;
    }
}
