/*
 * Performs the view and string binding that ButterKnife.bind requests for SearchUserActivity: the
 * constructor assigns every annotated field from the root view and its resources, and unbind
 * clears the view fields again. Each lookup id matches the activity's annotation, with the toolbar
 * id taken from the SDK's R class and the rest from the app's.
 */
package com.sylefen.mobile.activity.searchuser;

import android.content.res.Resources;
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

public final class SearchUserActivity_ViewBinding implements Unbinder {

  private SearchUserActivity target;

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, final View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the field when the id is not found or the
    // view has another type, so a layout change surfaces at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headerTextView =
        Utils.findRequiredView(source, com.jet8coin.mobile.R.id.headerTextView, "field 'headerTextView'");
    target.toolbarTitleView =
        Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'toolbarTitleView'",
            TextView.class);
    target.viewFlipper =
        Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'",
            ViewFlipper.class);
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.swipe_refresh_layout,
            "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'",
            RecyclerView.class);
    target.emptyView =
        Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.empty_view, "field 'emptyView'",
            GenericActionViewGroup.class);
    target.errorView =
        Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view, "field 'errorView'",
            GenericActionViewGroup.class);
    // Strings are read once here from the root view's resources.
    Resources res = source.getResources();
    target.defaultTitle =  res.getString(com.jet8coin.mobile.R.string.ft_title_actionbar_invite);
    target.emptyTitle =  res.getString(com.jet8coin.mobile.R.string.empty_title_invite);
    target.emptyDescription =  res.getString(com.jet8coin.mobile.R.string.empty_desc_invite);
  }

  @Override public void unbind() {
    final SearchUserActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only view fields are cleared; the three strings keep their values.
    target.toolbar = null;
    target.headerTextView = null;
    target.toolbarTitleView = null;
    target.viewFlipper = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.errorView = null;
  }
}
