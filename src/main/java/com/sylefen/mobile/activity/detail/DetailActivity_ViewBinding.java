/*
 * Fills DetailActivity's view fields and title string from an inflated view hierarchy, and clears
 * the view fields again in unbind. The constructor assigns every field before it returns; unbind
 * works once, after which the binding holds no target.
 */
package com.sylefen.mobile.activity.detail;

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

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  public DetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The toolbar id comes from the talbedor SDK's R class and the other ids from the app's R,
    // matching DetailActivity's annotations. findRequiredViewAsType fails when the id is absent or
    // the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.post_list_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.post_detail_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);

    // The title is read from resources once; unbind leaves it set because it holds no view.
    target.title = source.getResources().getString(com.jet8coin.mobile.R.string.ft_title_actionbar_selfies);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.titleView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.errorView = null;
    target.viewFlipper = null;

    this.target = null;
  }
}
