/*
 * Handles a failed profile page request from UserProfilePagination, and only while the fragment is
 * still there.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;

import io.reactivex.functions.Consumer;

final class ProfileErrorConsumer implements Consumer {
    ProfileErrorConsumer(PersonalUserProfileController controller) {
        this.controller = controller;
    }

    private final PersonalUserProfileController controller;

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable)obj;
        PersonalUserProfileController ctr = controller;
        if (ctr.getFragment() != null) {
            AppRestErrorHandler.showErrorMessage(throwable, ctr.getContext());
            // Posts already loaded are kept. The adapter is refreshed and the empty or feed view
            // is chosen from them, so a failed page 1 with cached posts still shows the feed.
            PagingAdapter.onErrorRetryIfNonEmpty(ctr.feedAdapter);
            ctr.feedAdapter.notifyDataSetChanged();
            ctr.updateViewState(ctr.posts);
        }
    }
}
