package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class ItemPathMapper implements Function {

  static final Function INSTANCE = new ItemPathMapper();

  /**
   * The input must be a CapturedContent, and only its path is emitted.
   */
  @Override public Object apply(Object o) {
    return ((CapturedContent) o).path;
  }

  private ItemPathMapper() {}
}
