/*
 * Publishes the id of the first post in a received Realm list to the controller's first-post-id
 * subject.
 */
package com.sylefen.mobile.activity.maps;

import com.sylefen.mobile.model.post.Post;

import io.realm.RealmList;

import java.util.List;

final class FirstPostIdConsumer implements io.reactivex.functions.Consumer<Object> {

  private final MapsPreviewController controller;

  FirstPostIdConsumer(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public void accept(Object it) {
    List posts = (List) (RealmList) it;
    // An empty list publishes an empty string, which is the same value the subject starts with.
    String firstId = posts.isEmpty() ? "" : ((Post) posts.get(0)).getId();
    controller.firstPostIdSubject.onNext(firstId);
  }
}
