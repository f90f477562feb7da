/*
 * Turns the adapter's request for page n into a profile load of that page for the controller's
 * current user, read at request time.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import com.alvevo.lib.adapter.base.PagingAdapter;

final class PagingListener implements PagingAdapter.Pagination {

  private final MainProfileFeedFragmentController controller;

  @Override public final void onLoadPage(int page) {
    controller.loadProfileFeed(controller.currentUser, page);
  }

  PagingListener(MainProfileFeedFragmentController controller) {
    this.controller = controller;
  }
}
