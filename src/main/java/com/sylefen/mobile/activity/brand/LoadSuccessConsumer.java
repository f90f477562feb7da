package com.sylefen.mobile.activity.brand;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.respone.PagingFeed;

import io.reactivex.functions.Consumer;

final class LoadSuccessConsumer implements Consumer<PagingFeed> {

    private final BrandPostController controller;

    @Override
    public final void accept(PagingFeed feed) {
        BrandPostActivity activity = controller.getActivity();
        if (activity != null) {
            // First page: start over and remember the first post for the following requests
            if (feed.getCurrentPage() == 1) {
                controller.posts.clear();
                // The cursor is the id of the first post on page 1, or null when page 1 is empty.
                controller.nextCursor = !feed.getFeedList().isEmpty() ?
                        feed.getFeedList().get(0).getId() : null;
            }

            // An empty page shows the empty child even on later pages, although earlier posts stay
            // in the list.
            if (feed.getFeedList().size() != 0) {
                controller.posts.addAll(controller.postController.attachAllToRealm(feed.getFeedList()));
                // For example, page 2 of 5 gives true and page 5 of 5 gives false.
                boolean hasMore = feed.getCurrentPage() < feed.getLastPage();
                PagingAdapter.onSuccessShowIfAllowed(controller.adapter, hasMore);
                controller.adapter.notifyDataSetChanged();
                activity.showContent();
                activity.autoFocus.enable();
            } else {
                activity.showEmpty();
                controller.adapter.notifyDataSetChanged();
            }
        }
    }

    LoadSuccessConsumer(BrandPostController controller) {
        this.controller = controller;
    }
}
