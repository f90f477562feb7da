/*
 * Applied to a SearchActivity, switches it to the feed view and then runs a text search for the
 * stored query through the controller.
 */
package com.sylefen.mobile.activity.search;

final class SearchQueryConsumer implements com.annimon.stream.function.Consumer {

  private final SearchController controller;
  private final String query;

  SearchQueryConsumer(SearchController controller, String query) {
    this.controller = controller;
    this.query = query;
  }

  @Override public final void accept(Object o) {

    ((SearchActivity) o).showFeedView();
    controller.searchByQuery(query);
  }
}
