/*
 * Maps every incoming item to a one-item stream holding the stored video badge visibility flag.
 */
package com.sylefen.mobile.activity.postcreation;

import com.alvevo.lib.storage.CorePreferences;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class ToggleFollowUpFunction implements Function<Object, Observable<Boolean>> {

  private final PostCreationController controller;

  /**
   * Ignores its input. Each call creates a new CorePreferences and wraps its video badge
   * visibility in a one-item Observable.
   */
  @Override public Observable<Boolean> apply(Object o) {
    // The preference is read at apply time, so a value written between two items is seen by the
    // second.
    return Observable.just(new CorePreferences(controller.getActivity()).getVideoBadgeVisibility());
  }

  ToggleFollowUpFunction(PostCreationController controller) {
    this.controller = controller;
  }
}
