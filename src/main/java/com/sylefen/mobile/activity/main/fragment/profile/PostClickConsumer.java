/*
 * Handles a tap on a feed post: the clicked object is cast to Post, and a DetailAction for its id
 * is run from the controller's current fragment.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import com.sylefen.mobile.action.DetailAction;
import com.sylefen.mobile.model.post.Post;

final class PostClickConsumer implements io.reactivex.functions.Consumer {

  private final MainProfileFeedFragmentController controller;

  @Override public final void accept(Object obj) {
    Post p = (Post) obj;
    MainProfileFeedFragmentController controllerSafe = controller;
    MainProfileFeedFragment fragmentSafe = controllerSafe.getFragment();
    new DetailAction(fragmentSafe, p.getId()).run();
  }

  PostClickConsumer(MainProfileFeedFragmentController controller) {
    this.controller = controller;
  }
}
