package com.sylefen.mobile.activity.maps;

import com.sylefen.mobile.model.post.Post;

import io.realm.ap;

import java.util.List;

/**
 * Publishes the id of the first post in each result; an empty result publishes an empty id.
 */
final class FirstPostIdConsumer implements io.b.d.f_2 {

  private final MapsPreviewController controller;

  FirstPostIdConsumer(MapsPreviewController controller) {
    this.controller = controller;
  }

  @Override public void accept(Object it) {
    MapsPreviewController controller = this.controller;
    List posts = (List) (ap) it;
    String firstId = posts.isEmpty() ? "" : ((Post) posts.get(0)).getId();
    controller.firstPostIdSubject.onNext(firstId);
  }
}
