/*
 * Applies a profile page response to the controller's shared state: it stores the returned user,
 * rebuilds or extends the posts list, updates the paging flag and redraws. Responses that arrive
 * after the fragment is gone are dropped.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.respone.PagingFeed;
import com.sylefen.mobile.rest.app.response.ProfileResponse;

import io.reactivex.functions.Consumer;

final class ProfileSuccessConsumer implements Consumer {

  private final PublicUserProfileController controller;

  ProfileSuccessConsumer(final PublicUserProfileController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(final Object object) {
    final ProfileResponse response = (ProfileResponse) object;
    PublicUserProfileFragment fragment = controller.getFragment();

    if (fragment == null) {
      return;
    }
    // The server's user is stored, and the header and empty profile show the stored copy.
    controller.user = controller.userController.writeToRealm(response.getUser());
    PagingFeed posts = response.getPosts();
    // Page 1 starts over: cached or older posts are dropped, and the cursor for later pages
    // becomes the first post's id, e.g. posts [p7, p6] give cursor p7, while an empty page gives
    // null.
    if (posts.getCurrentPage() == 1) {
      controller.posts.clear();

      controller.nextCursor = !posts.getFeedList().isEmpty()
          ? posts.getFeedList().get(0).getId()
          : null;
    }

    controller.posts.addAll(controller.postController.attachAllToRealm(posts.getFeedList()));

    // For example page 2 of 5 leaves more to load, while page 5 of 5 does not.
    boolean hasMore = posts.getCurrentPage() < posts.getLastPage();
    PagingAdapter.onSuccessShowIfAllowed(controller.feedAdapter, hasMore);
    controller.feedAdapter.notifyDataSetChanged();
    controller.showFeedOrEmpty(controller.posts);
  }
}
