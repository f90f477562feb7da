/*
 * Binds the fragment's four view fields to views found by id in the inflated layout and clears
 * them again on unbind. ButterKnife.bind in onCreateView creates this binding, and the fragment's
 * unbinder.unbind in onDestroyView calls unbind.
 */
package com.sylefen.mobile.activity.main.fragment.profile;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public class MainProfileFeedFragment_ViewBinding<T extends MainProfileFeedFragment>
    implements Unbinder {

  protected T target;

  public MainProfileFeedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // one of these views fails at bind time.
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'",
            RecyclerView.class);
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.feed_fragment_swiperefresh,
            "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewFlipper =
        Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'",
            ViewFlipper.class);
    target.emptyViewStub =
        Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'emptyViewStub'",
            ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewFlipper = null;
    target.emptyViewStub = null;

    this.target = null;
  }
}
