/*
 * Wires the fragment's view fields to views found by id in the inflated layout, then clears them
 * again on unbind. Each lookup requires the view to exist with the stated type, and the quoted
 * field description is used in the failure message. unbind nulls its target before clearing the
 * fields, so a second call throws rather than clearing twice.
 */
package com.sylefen.mobile.activity.main.fragment.notification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.jet8coin.mobile.R;

public final class MainNotificationFragment_ViewBinding implements Unbinder {
  private MainNotificationFragment target;

  public MainNotificationFragment_ViewBinding(MainNotificationFragment target, View source) {
    this.target = target;

    // All fields are assigned inside the constructor, so the fragment's views are usable as soon
    // as ButterKnife.bind returns.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyStateAction = Utils.findRequiredViewAsType(source, R.id.empty_state_action, "field 'emptyStateAction'", TextView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
  }

  @Override
  public final void unbind() {
    MainNotificationFragment target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipper = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyStateAction = null;
    target.errorView = null;
  }
}
