/*
 * Applies a successful profile response while the fragment is attached. The user is written
 * through the user controller and becomes currentUser, and the page's posts are attached and
 * appended to the shared list before the empty state, paging state and list are refreshed.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.respone.PagingFeed;
import com.sylefen.mobile.rest.app.response.ProfileResponse;

final class ProfileLoadedConsumer implements io.reactivex.functions.Consumer {

  private final MainProfileFeedFragmentController controller;

  @Override public final void accept(Object obj) {
    ProfileResponse response = (ProfileResponse) obj;
    MainProfileFeedFragmentController controllerSafe = controller;
    MainProfileFeedFragment fragmentSafe = controllerSafe.getFragment();
    if (fragmentSafe != null) {
      {
        PagingFeed feed = response.getPosts();
        controllerSafe.currentUser = controllerSafe.userController.writeToRealm(response.getUser());
        // Page 1 replaces the list and resets the cursor to its first post, or to null when the
        // page is empty; other pages only append.
        if (feed.getCurrentPage() == 1) {
          controllerSafe.posts.clear();
          if (!feed.getFeedList().isEmpty()) {
            controllerSafe.lastPostId = feed.getFeedList().get(0).getId();
          } else {
            controllerSafe.lastPostId = null;
          }
        }
        controllerSafe.posts.addAll(controllerSafe.postController.attachAllToRealm(feed.getFeedList()));
        controllerSafe.updateEmptyState(controllerSafe.posts);
        // Page 2 of 5, for example, gives true and keeps paging on; page 5 of 5 gives false and
        // tells the adapter there is nothing more.
        boolean hasMore = feed.getCurrentPage() < feed.getLastPage();
        PagingAdapter.onSuccessShowIfAllowed(controllerSafe.feedAdapter, hasMore);
        controllerSafe.feedAdapter.notifyDataSetChanged();
      }
    }
  }

  ProfileLoadedConsumer(MainProfileFeedFragmentController controller) {
    this.controller = controller;
  }
}
