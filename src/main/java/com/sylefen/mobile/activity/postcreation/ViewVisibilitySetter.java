/*
 * Stateless ButterKnife setter shared through INSTANCE that passes each view and its Boolean to
 * PostCreationActivity.animateVisibility; the index is ignored.
 */
package com.sylefen.mobile.activity.postcreation;

import android.view.View;

import butterknife.ButterKnife;

final class ViewVisibilitySetter implements ButterKnife.Setter<View, Boolean> {

  static final ButterKnife.Setter<View, Boolean> INSTANCE = new ViewVisibilitySetter();

  private ViewVisibilitySetter() {}

  @Override public void set(View view, Boolean value, int index) {
    PostCreationActivity.animateVisibility(view, value);
  }
}
