/*
 * Copies the four views the fragment marks with @BindView out of the inflated layout into its
 * fields, and clears them again on unbind. ButterKnife.bind in the fragment creates it.
 */
package com.sylefen.mobile.activity.secondprofile.personal;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public class PersonalUserProfileFragment_ViewBinding<T extends PersonalUserProfileFragment> implements Unbinder {
  protected T target;

  public PersonalUserProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.emptyViewStub = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'emptyViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once: it nulls the fields and the target, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.viewFlipper = null;
    target.emptyViewStub = null;

    this.target = null;
  }
}
