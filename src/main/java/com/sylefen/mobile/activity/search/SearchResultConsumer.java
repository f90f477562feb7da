/*
 * Renders one ResponseSearch into the SearchActivity's result list held in controller.feedItems.
 * An error string only shows a snackbar. Otherwise page 1 clears the list and may start it with a
 * header and up to three users, and every page appends its posts. Afterwards the adapter is
 * refreshed, the feed or empty view is chosen by item count, and paging continues only while pages
 * remain.
 */
package com.sylefen.mobile.activity.search;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.alvevo.lib.entity.FeedWrapper;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.StringUtil;
import com.sylefen.mobile.model.SearchHeader;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.model.user.User;
import com.sylefen.mobile.rest.app.respone.PagingFeed;
import com.sylefen.mobile.rest.app.respone.PagingUser;
import com.sylefen.mobile.rest.app.respone.ResponseSearch;
import com.jet8coin.mobile.R;

import java.util.ArrayList;
import java.util.List;

final class SearchResultConsumer implements com.annimon.stream.function.Consumer {

  private final SearchController controller;

  private final ResponseSearch response;

  private final boolean showTop;


  SearchResultConsumer(SearchController controller, ResponseSearch response, boolean showTop) {
    this.controller = controller;
    this.response = response;
    this.showTop = showTop;
  }

  @Override public final void accept(Object o) {
    boolean showTop = this.showTop;
    SearchActivity activity = (SearchActivity) o;

    activity.showFeedView();

    PagingFeed pagingFeed = response.getPagingFeed();

    // On error the list is left as it was, but the refresh, view choice and paging step below
    // still run.
    if (StringUtil.isNotNullAndNotEmpty(response.getError())) {
      SnackbarManager.showShortMessage(controller.getActivity(), response.getError());
    } else {
      PagingUser pagingUser = response.getPagingUser();
      // Only page 1 resets: it records the first post's id, or null when the page has no posts,
      // and clears the old items.
      if (pagingFeed != null && pagingFeed.getCurrentPage() == 1) {
        controller.lastHashtag =
            pagingFeed.getFeedList().isEmpty() ? null
                : pagingFeed.getFeedList().get(0).getId();
        controller.feedItems.clear();

        if (showTop && pagingUser != null && pagingUser.getUserList().size() > 0) {
          List<User> list = controller.userController.attachAllToRealm(pagingUser.getUserList());

          if (list != null && list.size() > 0) {
            // The header flag is true only when more than three users came back; e.g. five users
            // give a header with true and three user rows.
            controller.feedItems.add(
                controller.adapter.wrapFeed(
                    new SearchHeader(activity.getString(R.string.top_users), list.size() > 3)));
            // only the first three users are shown above the posts
            for (int i = 0; i < Math.min(3, list.size()); i++) {
              controller.feedItems.add(controller.adapter.wrapFeed(list.get(i)));
            }
          }
        }
      }

      if (pagingFeed != null) {
        List<Post> list = controller.postController.attachAllToRealm(pagingFeed.getFeedList());
        if (list != null && list.size() > 0) {
          // feedItems is empty after the page-1 clear unless the user section was added, so the
          // posts header appears only beneath users. E.g. five users and ten posts give 1+3+1+10 =
          // 15 items.
          if (controller.feedItems.size() > 0
              && showTop
              && pagingFeed.getCurrentPage() == 1) {
            controller.feedItems.add(
                controller.adapter.wrapFeed(
                    new SearchHeader(activity.getString(R.string.top_posts), false)));
          }
          List wrappers = new ArrayList<>();
          for (int i = 0; i < list.size(); i++) {
            Post post = list.get(i);
            // Posts typed "image" get view type 1, all others 2.
            wrappers.add(new FeedWrapper(post.getType().equals("image") ? 1 : 2, post));
          }
          controller.feedItems.addAll(wrappers);
        }
      }
    }
    activity.setResultPadding(0);
    controller.adapter.notifyDataSetChanged();

    if (controller.adapter.getItemCount() > 0) {
      activity.showFeedView();
    } else {
      activity.showEmptyView();
    }
    // E.g. page 2 with last page 2 gives false; with no feed at all it is also false.
    boolean hasNext =
        pagingFeed != null && pagingFeed.getCurrentPage() < pagingFeed.getLastPage().intValue();
    PagingAdapter.onSuccessShowIfAllowed(controller.adapter, hasNext);
  }
}
