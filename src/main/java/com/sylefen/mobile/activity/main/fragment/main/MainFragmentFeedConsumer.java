/*
 * Applies a successful feed page on the main thread, updating the controller's posts, cache, last
 * post id and paging, then picks the fragment's state.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.model.post.FeedPosts;
import com.sylefen.mobile.rest.app.respone.PagingFeed;

import io.reactivex.functions.Consumer;

final class MainFragmentFeedConsumer implements Consumer<PagingFeed> {
    private final MainFragmentController controller;

    @Override
    public final void accept(PagingFeed pagingFeed) {
        MainFragment fragment = controller.getFragment();
        if (fragment != null) {
            // For a non-empty page, page 1 clears posts, saves the page as cache id 0 and records
            // lastPostId; every page then appends its Realm-attached posts.
            if (!pagingFeed.getFeedList().isEmpty()) {
                if (pagingFeed.getCurrentPage() == 1) {
                    controller.posts.clear();
                    controller.feedPostsController.saveItem(new FeedPosts(0, pagingFeed.getFeedList()));
                    controller.lastPostId = pagingFeed.getFeedList().isEmpty() ? null : pagingFeed.getFeedList()
                            .get(0).getId();
                }
                controller.posts.addAll(controller.postController.attachAllToRealm(pagingFeed.getFeedList()));
                // More pages are offered only below the last page. Example: page 2 of 5 gives
                // true, and page 5 of 5 gives false.
                PagingAdapter.onSuccessShowIfAllowed(controller.adapter, pagingFeed.getCurrentPage() < pagingFeed.getLastPage());
                controller.adapter.notifyDataSetChanged();
                fragment.finishRefresh();
                fragment.showPostList();
            } else {
                // An empty page ends paging and shows the no-content panel without clearing posts
                // already held.
                PagingAdapter.onSuccessShowIfAllowed(controller.adapter, false);
                controller.adapter.notifyDataSetChanged();
                fragment.finishRefresh();
                fragment.showEmptyState();
            }
        }
    }

    MainFragmentFeedConsumer(MainFragmentController controller) {
        this.controller = controller;
    }
}
