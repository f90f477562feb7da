/*
 * Loads one profile page when the adapter asks for it and routes the result to the response and
 * error consumers.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

final class UserProfilePagination implements PagingAdapter.Pagination {

    private final PersonalUserProfileController controller;

    UserProfilePagination(PersonalUserProfileController controller) {
        this.controller = controller;
    }


    @Override
    public final void onLoadPage(int page) {
        PersonalUserProfileController ctr = controller;
        String id = ctr.user.getId();
        String cursorPostId = null;
        // Page 1 goes out with no cursor; any later page sends lastPostId from the latest page 1
        // response.
        if (1 != page) {
            cursorPostId = ctr.lastPostId;
        }
        // Results arrive on the main thread and RefreshDoneAction runs on success or error. The
        // request is dropped once the fragment's view is destroyed.
        ctr.apiClient.userProfile(id, cursorPostId, page).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new RefreshDoneAction(controller)).compose(ctr.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ProfileResponseConsumer(controller), new ProfileErrorConsumer(controller));

    }
}
