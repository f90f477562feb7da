/*
 * Handles a failed feed request: reports the error, lets the adapter offer a retry, stops any pull
 * refresh and chooses which view to show.
 */
package com.sylefen.mobile.activity.main.fragment.main;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;

import io.reactivex.functions.Consumer;

final class MainFragmentFeedErrorConsumer implements Consumer<Throwable> {
    private final MainFragmentController controller;

    @Override
    public final void accept(Throwable throwable) {
        MainFragment fragment = controller.getFragment();
        if (fragment != null) {
            AppRestErrorHandler.showErrorMessage(throwable, controller.getContext());
            PagingAdapter.onErrorRetryIfNonEmpty(controller.adapter);
            fragment.finishRefresh();
            // Posts already loaded stay visible, for example after page 3 fails with 40 posts
            // held; only an empty list brings up the error panel with its retry action.
            if (controller.posts.size() > 0) {
                fragment.showPostList();
            } else {
                fragment.showErrorState();
            }
            controller.adapter.notifyDataSetChanged();
        }
    }

    MainFragmentFeedErrorConsumer(MainFragmentController controller) {
        this.controller = controller;
    }
}
