/*
 * Re-fetches a given page for the request passed in, dispatching on its concrete type: country
 * queries go to fetchWorldPage and keyword queries to fetchSearchPage. Any other request, or null,
 * does nothing.
 */
package com.sylefen.mobile.activity.search;

final class SearchRetryConsumer implements com.annimon.stream.function.Consumer {

  private final SearchController controller;
  private final int page;

  SearchRetryConsumer(SearchController controller, int page) {
    this.controller = controller;
    this.page = page;
  }

  @Override public final void accept(Object o) {
    int page = this.page;
    SearchController.SearchRequest request = (SearchController.SearchRequest) o;

    if (request instanceof SearchController.SearchQuery) {
      controller.fetchWorldPage((SearchController.SearchQuery) request, page);
    } else if (request instanceof SearchController.KeywordQuery) {
      controller.fetchSearchPage((SearchController.KeywordQuery) request, page);
    }
  }
}
