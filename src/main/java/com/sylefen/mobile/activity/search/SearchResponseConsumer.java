/*
 * Hands each search response from the Rx stream to the controller's publishResults, with the flag
 * set to false, unlike the paging variant.
 */
package com.sylefen.mobile.activity.search;

import com.sylefen.mobile.rest.app.respone.ResponseSearch;

final class SearchResponseConsumer implements io.reactivex.functions.Consumer {

  private final SearchController controller;

  SearchResponseConsumer(SearchController controller) {
    this.controller = controller;
  }

  @Override public final void accept(Object o) {
    controller.publishResults((ResponseSearch) o, false);
  }
}
