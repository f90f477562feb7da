/*
 * Handles a failed profile load while the fragment is still attached: it shows the error message,
 * lets the adapter's paging helper react to the failure, redraws the list and rechecks the empty
 * state against the posts kept so far. A failed page never clears posts loaded earlier.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import com.alvevo.lib.adapter.base.PagingAdapter;
import com.sylefen.mobile.rest.app.AppRestErrorHandler;

final class ProfileErrorConsumer implements io.reactivex.functions.Consumer {

  private final MainProfileFeedFragmentController controller;

  @Override public final void accept(Object obj) {
    Throwable t = (Throwable) obj;
    MainProfileFeedFragmentController controllerSafe = controller;
    MainProfileFeedFragment fragmentSafe = controllerSafe.getFragment();
    if (fragmentSafe != null) {
      AppRestErrorHandler.showErrorMessage(t, controllerSafe.getContext());
      PagingAdapter.onErrorRetryIfNonEmpty(controllerSafe.feedAdapter);
      controllerSafe.feedAdapter.notifyDataSetChanged();
      controllerSafe.updateEmptyState(controllerSafe.posts);
    }
  }

  ProfileErrorConsumer(MainProfileFeedFragmentController controller) {
    this.controller = controller;
  }
}
