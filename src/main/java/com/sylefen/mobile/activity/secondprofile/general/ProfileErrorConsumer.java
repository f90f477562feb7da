/*
 * Handles a failed profile page request. Once the fragment is gone nothing happens; otherwise the
 * error message is shown, the adapter gets its paging error handling and a redraw, and the screen
 * keeps whatever posts are already in the shared list.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;

import io.reactivex.functions.Consumer;

final class ProfileErrorConsumer implements Consumer {

  private final PublicUserProfileController controller;

  ProfileErrorConsumer(final PublicUserProfileController controller) {
    this.controller = controller;
  }

  @Override
  public final void accept(Object object) {
    final Throwable e = (Throwable) object;
    PublicUserProfileFragment fragment = controller.getFragment();
    if (fragment == null) {
      return;
    }
    AppRestErrorHandler.showErrorMessage(e, controller.getContext());

    PagingAdapter.onErrorRetryIfNonEmpty(controller.feedAdapter);
    controller.feedAdapter.notifyDataSetChanged();

    controller.showFeedOrEmpty(controller.posts);
  }
}
