/*
 * Applies a successful profile page. It stores the returned user, merges the page's posts into the
 * controller's shared list, and tells the adapter whether more pages follow.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.model.post.Post;
import com.sylefen.mobile.rest.app.respone.PagingFeed;
import com.sylefen.mobile.rest.app.response.ProfileResponse;

import io.reactivex.functions.Consumer;

final class ProfileResponseConsumer implements Consumer {
    ProfileResponseConsumer(PersonalUserProfileController controller) {
        this.controller = controller;
    }

    private final PersonalUserProfileController controller;

    @Override
    public final void accept(Object obj) {
        ProfileResponse profileResponse = (ProfileResponse)obj;
        PersonalUserProfileController ctr = controller;
        if (ctr.getFragment() != null) {
            PagingFeed paging = profileResponse.getPosts();
            ctr.user = ctr.userController.writeToRealm(profileResponse.getUser());
            // Page 1 replaces the list and sets the cursor that later page requests send; for
            // example, a first page of posts a, b, c gives lastPostId a.
            if(paging.getCurrentPage() == 1) {
                ctr.posts.clear();
                if(!paging.getFeedList().isEmpty()) ctr.lastPostId = paging.getFeedList().get(0).getId();
                else ctr.lastPostId = null;
            }
            ctr.posts.addAll(ctr.postController.attachAllToRealm(paging.getFeedList()));
            // For example, current page 2 of last page 3 gives hasMore true, and 3 of 3 gives
            // false.
            boolean hasMore = paging.getCurrentPage() < paging.getLastPage();
            PagingAdapter.onSuccessShowIfAllowed(ctr.feedAdapter, hasMore);
            ctr.feedAdapter.notifyDataSetChanged();
            ctr.updateViewState(ctr.posts);
        }
    }
}
