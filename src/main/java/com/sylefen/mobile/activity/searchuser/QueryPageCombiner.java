/*
 * Pairs the fixed query text with each new page number into a SearchQuery; that type is an inner
 * class, so it is created through the controller instance.
 */
package com.sylefen.mobile.activity.searchuser;

import io.reactivex.functions.BiFunction;

final class QueryPageCombiner implements BiFunction<String, Integer, SearchUserController.SearchQuery> {

  private final SearchUserController controller;

  QueryPageCombiner(final SearchUserController controller) {
    this.controller = controller;
  }

  @Override
  public final SearchUserController.SearchQuery apply(final String query, final Integer page) {
    return controller.new SearchQuery(query, page);
  }
}
