/*
 * Binds the activity's annotated fields to views in the source hierarchy and routes confirm clicks
 * to onConfirmDescription. The constructor does every lookup up front. unbind reverses it once,
 * nulling each field and the click listener, and a second unbind throws.
 */
package com.sylefen.mobile.activity.contentdescription;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.R;

public final class ContentDescriptionActivity_ViewBinding implements Unbinder {
  private ContentDescriptionActivity target;
  private View confirmView;

  public ContentDescriptionActivity_ViewBinding(final ContentDescriptionActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the SDK's R, the others from the app's R, matching the ids used on
    // the activity's fields.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    View view;
    // One lookup serves both the confirmTextView field and its click handler.
    view = Utils.findRequiredView(source, com.jet8coin.mobile.R.id.confirm_text_view, "field 'confirmTextView' and method 'onConfirmDescription'");
    target.confirmTextView = Utils.castView(view, com.jet8coin.mobile.R.id.confirm_text_view, "field 'confirmTextView'", TextView.class);
    // Kept so unbind can detach the listener from the same view.
    this.confirmView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // sends one confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmDescription();
      }
    });
  }

  @Override
  public void unbind() {
    ContentDescriptionActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.errorView = null;
    target.viewFlipper = null;
    target.confirmTextView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
