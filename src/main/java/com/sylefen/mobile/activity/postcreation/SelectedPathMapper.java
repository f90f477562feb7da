package com.sylefen.mobile.activity.postcreation;

import io.reactivex.functions.Function;

final class SelectedPathMapper implements Function {

  static final Function INSTANCE = new SelectedPathMapper();

  /**
   * The input must be a CapturedContent, and only its path field is passed on.
   */
  @Override public Object apply(Object o) {
    return ((CapturedContent) o).path;
  }

  private SelectedPathMapper() {}
}
