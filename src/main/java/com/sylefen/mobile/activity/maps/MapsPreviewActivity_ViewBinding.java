/*
 * Binds the activity's eight view fields to views found by id in a given root, and clears them
 * again on unbind. Each lookup fails if the view is missing or has another type, naming the field
 * in the message. The toolbar id comes from the SDK's R class rather than the app's. unbind()
 * works once: it nulls every field and then its own activity reference, and a second call throws
 * IllegalStateException.
 */
package com.sylefen.mobile.activity.maps;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.jet8coin.mobile.R;

public final class MapsPreviewActivity_ViewBinding implements Unbinder {
  private MapsPreviewActivity activity;

  /**
   * All binding happens in the constructor, so the root must already contain every listed id.
   */
  public MapsPreviewActivity_ViewBinding(MapsPreviewActivity activity, View source) {
    this.activity = activity;
    activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'",
        AppBarLayout.class);
    activity.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar,
        "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",
        RecyclerView.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, com.talbedor.sdk.R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    activity.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'",
        ViewFlipper.class);
    activity.titleView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleView'",
        TextView.class);
    activity.emptyView =
        Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", GenericActionViewGroup.class);
    activity.errorView =
        Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
  }

  @Override public void unbind() {
    MapsPreviewActivity activity = this.activity;
    // A null activity reference means the bindings were already undone.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.appBarLayout = null;
    activity.collapsingToolbar = null;
    activity.recyclerView = null;
    activity.toolbar = null;
    activity.viewFlipper = null;
    activity.titleView = null;
    activity.emptyView = null;
    activity.errorView = null;

    this.activity = null;
  }
}
