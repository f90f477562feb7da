/*
 * Starts a fresh country search for the chosen entry: shows the loading bar and entry title,
 * clears old results and paging, then fetches page 1.
 */
package com.sylefen.mobile.activity.search;

import com.sylefen.mobile.entity.Entries;

final class EndpointSearchConsumer implements com.annimon.stream.function.Consumer {

  private final SearchController controller;
  private final Entries entries;

  EndpointSearchConsumer(SearchController controller, Entries entries) {
    this.controller = controller;
    this.entries = entries;
  }

  @Override public final void accept(Object o) {
    SearchActivity activity = (SearchActivity) o;

    activity.showLoadingBar();
    activity.showCountry(entries.getTitle());

    controller.resetResults();
    controller.adapter.resetPaging(false);

    //Pass the code of the country
    controller.pendingRequest = new SearchController.SearchQuery(entries.getEndpoint(),
        entries.getParams().getCountryCode());
    // pendingRequest is typed as the base request, so the query built from endpoint and country
    // code is cast back for the fetch.
    controller.fetchWorldPage((SearchController.SearchQuery) controller.pendingRequest, 1);
  }
}
