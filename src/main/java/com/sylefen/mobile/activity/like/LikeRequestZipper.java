package com.sylefen.mobile.activity.like;

import io.b.d.c_2;

final class LikeRequestZipper implements c_2 {
  private final LikeListController controller;

  @Override
  public final Object a(Object obj, Object obj2) {
    LikeListController likeListController = controller;
    return likeListController.new LikeRequest((String) obj, ((Integer) obj2).intValue(), (byte) 0);
  }

  LikeRequestZipper(LikeListController controller) {
    this.controller = controller;
  }
}
