/*
 * Loads one profile page per adapter request: page 1 sends no cursor, and any later page sends the
 * controller's stored cursor along with the page number.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

final class PublicUserProfilePagination implements PagingAdapter.Pagination {

  private final PublicUserProfileController controller;

  PublicUserProfilePagination(final PublicUserProfileController controller) {
    this.controller = controller;
  }

  @Override
  public final void onLoadPage(int page) {
    String userId = controller.getFragment().userId;

    String cursor = null;

    if (page != 1) {
      cursor = controller.nextCursor;
    }

    // Results arrive on the main thread; the refresh spinner stops after success or error, and the
    // request is dropped when the fragment's view is destroyed.
    controller.apiClient.userProfile(userId, cursor, page)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new RefreshAction(controller))
        .compose(controller.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(new ProfileSuccessConsumer(controller), new ProfileErrorConsumer(controller));
  }
}
