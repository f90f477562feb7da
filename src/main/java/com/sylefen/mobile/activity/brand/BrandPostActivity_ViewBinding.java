/*
 * Binder that copies the six views of the brand post layout into the activity's fields and clears
 * them on unbind. The type parameter T lets a subclass of the activity use it too. The imported R
 * is the SDK's, so only the toolbar id comes from it, while every other id is qualified with the
 * app's R.
 */
package com.sylefen.mobile.activity.brand;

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

public class BrandPostActivity_ViewBinding<T extends BrandPostActivity> implements Unbinder {
  protected T target;

  public BrandPostActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is of another type; the
    // quoted field name appears in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'titleView'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one nulls target.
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
