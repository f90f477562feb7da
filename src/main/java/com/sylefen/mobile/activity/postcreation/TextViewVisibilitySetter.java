/*
 * Stateless ButterKnife setter shared through INSTANCE; it casts each view to TextView and hands
 * its Boolean to PostCreationActivity.applySubmitEnabled, ignoring the index.
 */
package com.sylefen.mobile.activity.postcreation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

final class TextViewVisibilitySetter implements ButterKnife.Setter<View, Boolean> {

  static final ButterKnife.Setter<View, Boolean> INSTANCE = new TextViewVisibilitySetter();

  private TextViewVisibilitySetter() {}

  @Override public void set(View view, Boolean value, int index) {
    // A view that is not a TextView throws ClassCastException.
    PostCreationActivity.applySubmitEnabled((TextView) view, value);
  }
}
