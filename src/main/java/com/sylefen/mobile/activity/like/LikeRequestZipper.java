/*
 * Pairs a query string with a page number into a new controller-bound LikeRequest, so every page
 * the page subject emits yields a request for the same query.
 */
package com.sylefen.mobile.activity.like;

import io.reactivex.functions.BiFunction;

final class LikeRequestZipper implements BiFunction<Object, Object, Object> {
  private final LikeListController controller;

  @Override
  public final Object apply(Object obj, Object obj2) {
    LikeListController likeListController = controller;
    return likeListController.new LikeRequest((String) obj, ((Integer) obj2).intValue());
  }

  LikeRequestZipper(LikeListController controller) {
    this.controller = controller;
  }
}
