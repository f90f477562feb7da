/*
 * Turns the adapter's page-load requests into controller work. For a requested page it hands the
 * pending request and the page number to SearchRetryConsumer. It does nothing while no search is
 * pending.
 */
package com.sylefen.mobile.activity.search;

import com.alvevo.lib.adapter.base.PagingAdapter;

final class PagingCallback implements PagingAdapter.Pagination {
  private final SearchController controller;

  PagingCallback(SearchController controller) {
    this.controller = controller;
  }

  @Override public void onLoadPage(int page) {
    final SearchController.SearchRequest req = controller.pendingRequest;
    com.annimon.stream.Optional.ofNullable(req).ifPresent(new SearchRetryConsumer(controller, page));
  }
}
