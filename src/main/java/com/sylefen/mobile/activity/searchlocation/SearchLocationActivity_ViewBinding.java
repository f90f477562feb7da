/*
 * Binds the search-location layout's views to the activity's fields and wires the confirm view's
 * click to onConfirmVenue; unbind clears them all. Each lookup is required, so a missing id or
 * wrong view type fails here, not later.
 */
package com.sylefen.mobile.activity.searchlocation;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.R;

public class SearchLocationActivity_ViewBinding<T extends SearchLocationActivity>
    implements Unbinder {
  protected T target;

  private View confirmView;

  public SearchLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from the imported R, a different R class than the other ids, matching
    // the activity's annotation.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils
        .findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'",
            RecyclerView.class);
    view = Utils.findRequiredView(source, com.jet8coin.mobile.R.id.confirm_text_view,
        "field 'confirmTextView' and method 'onConfirmVenue'");
    target.confirmTextView = view;
    confirmView = view;
    // DebouncingOnClickListener ignores clicks that come in before the previous one has been
    // handled, so a quick double tap confirms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmVenue();
      }
    });
    target.viewFlipper = Utils
        .findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'",
            ViewFlipper.class);
    target.errorView = Utils
        .findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'",
            GenericActionViewGroup.class);
    target.disabledView = Utils
        .findRequiredViewAsType(source, com.jet8coin.mobile.R.id.disabled_view, "field 'disabledView'",
            GenericActionViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is set to null at the end of the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.toolbar = null;
    target.recyclerView = null;
    target.confirmTextView = null;
    target.viewFlipper = null;
    target.errorView = null;
    target.disabledView = null;

    // The click listener is removed so the view no longer holds the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
