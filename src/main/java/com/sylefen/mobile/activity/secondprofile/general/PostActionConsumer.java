/*
 * Handles a post tap from the profile feed adapter: the received object is cast to Post, and a
 * detail action for that post's id runs from the controller's current fragment.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import com.sylefen.mobile.action.DetailAction;
import com.sylefen.mobile.model.post.Post;

import io.reactivex.functions.Consumer;

final class PostActionConsumer implements Consumer {

  private final PublicUserProfileController controller;


  PostActionConsumer(final PublicUserProfileController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object object) {
    final Post item = (Post) object;
    PublicUserProfileFragment fragment = controller.getFragment();
    new DetailAction(fragment, item.getId()).run();
  }
}
