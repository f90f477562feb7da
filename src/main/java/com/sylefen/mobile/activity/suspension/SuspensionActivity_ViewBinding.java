/*
 * Binds SuspensionActivity's two text views and its terms click handler, and releases them in
 * unbind. It is generic over the activity type, so subclasses can reuse it. The terms view is
 * looked up once and serves as both the field and the click source.
 */
package com.sylefen.mobile.activity.suspension;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public class SuspensionActivity_ViewBinding<T extends SuspensionActivity> implements Unbinder
{
  protected T target;

  private View termsAndConditionView;

  public SuspensionActivity_ViewBinding(final T target, View source)
  {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.terms_and_condition_text_view, "field 'termsAndConditionTextView' and method 'viewTermsAndCondition'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the listener.
    target.termsAndConditionTextView = Utils.castView(view, R.id.terms_and_condition_text_view, "field 'termsAndConditionTextView'", TextView.class);
    termsAndConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.viewTermsAndCondition();
      }
    });
    target.detailTextview = Utils.findRequiredViewAsType(source, R.id.detail_text_view, "field 'detailTextview'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // Unbinding twice throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.termsAndConditionTextView = null;
    target.detailTextview = null;

    termsAndConditionView.setOnClickListener(null);
    termsAndConditionView = null;

    this.target = null;
  }
}
