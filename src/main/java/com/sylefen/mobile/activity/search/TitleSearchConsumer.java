/*
 * Starts a keyword search that uses the entry's title as the query, fetching page 1 after clearing
 * old results and paging.
 */
package com.sylefen.mobile.activity.search;

import com.sylefen.mobile.entity.Entries;

final class TitleSearchConsumer implements com.annimon.stream.function.Consumer {

  private final SearchController controller;
  private final Entries entries;

  TitleSearchConsumer(SearchController controller, Entries entries) {
    this.controller = controller;
    this.entries = entries;
  }

  @Override public final void accept(Object o) {
    SearchActivity activity = (SearchActivity) o;

    // The close button loses its icon and is disabled while this title search is shown.
    activity.closeButton.setImageDrawable(null);
    activity.closeButton.setEnabled(false);
    activity.showCountry(entries.getTitle());
    activity.showLoadingBar();

    controller.resetResults();
    controller.adapter.resetPaging(false);

    controller.pendingRequest = new SearchController.KeywordQuery(entries.getTitle());
    controller.fetchSearchPage((SearchController.KeywordQuery) controller.pendingRequest, 1);
  }
}
