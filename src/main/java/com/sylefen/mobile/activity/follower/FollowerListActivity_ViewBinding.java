/*
 * Binds FollowerListActivity's seven view fields to views found under the given source view and
 * clears them again on unbind. Every lookup is required, so the source must already contain the
 * layout's views; unbind may run once.
 */
package com.sylefen.mobile.activity.follower;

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

public class FollowerListActivity_ViewBinding<T extends FollowerListActivity> implements Unbinder {

  protected T target;

  /**
   * Each lookup throws with a message naming the field when the id is missing or the view has
   * another type, so a layout lacking any of these views cannot bind.
   */
  public FollowerListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar id comes from the imported R class; the other ids come from the app's own R
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'toolbarTitleView'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.empty_view, "field 'emptyView'", GenericActionViewGroup.class);
    target.errorView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitleView = null;
    target.viewFlipper = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.errorView = null;
    // Cleared last so the check above catches a repeated call.
    this.target = null;
  }
}
