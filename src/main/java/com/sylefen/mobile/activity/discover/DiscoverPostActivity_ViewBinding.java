/*
 * Binds the activity's annotated view fields to views found under a root view, and clears them
 * again. The constructor looks up each required view by id and expected type, failing if one is
 * missing. unbind nulls every field so the activity no longer holds its views.
 */
package com.sylefen.mobile.activity.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.R;

public final class DiscoverPostActivity_ViewBinding implements Unbinder {
  private DiscoverPostActivity target;

  public DiscoverPostActivity_ViewBinding(DiscoverPostActivity target, View source) {
    this.target = target;

    // The toolbar id comes from a different resource class than the others, matching the toolbar
    // annotation on the activity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'titleView'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
  }

  @Override
  public void unbind() {
    DiscoverPostActivity target = this.target;
    // Clearing the target first makes a second unbind fail instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleView = null;
    target.viewFlipper = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.errorView = null;
  }
}
