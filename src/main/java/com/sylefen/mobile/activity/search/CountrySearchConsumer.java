/*
 * Starts a fresh keyword search with the text given at construction. It shows the loading bar,
 * empties the results, resets paging, stores a KeywordQuery as the controller's pending request
 * and fetches page 1. SearchController.searchByQuery runs it through Optional.ifPresent, so accept
 * only runs when an activity exists.
 */
package com.sylefen.mobile.activity.search;

final class CountrySearchConsumer implements com.annimon.stream.function.Consumer {
  @Override public void accept(Object content) {
    final SearchActivity activity = (SearchActivity) content;
    final String query = this.countryName;
    activity.showLoadingBar();
    controller.resetResults();
    controller.adapter.resetPaging(false);
    // Storing the request before the fetch lets PagingCallback reuse it for later pages.
    controller.pendingRequest = new SearchController.KeywordQuery(query);
    controller.fetchSearchPage((SearchController.KeywordQuery) controller.pendingRequest, 1);
  }

  CountrySearchConsumer(SearchController controller, String countryName) {
    this.controller = controller;
    this.countryName = countryName;
  }

  private final SearchController controller;
  private final String countryName;
}
