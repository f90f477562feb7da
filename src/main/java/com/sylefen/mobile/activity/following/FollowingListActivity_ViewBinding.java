/*
 * Binds the activity's seven view fields to views found under the given root, and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, so a missing view or a view of the
 * wrong type fails at construction. unbind nulls every field and then its own activity reference,
 * so a second unbind hits the null check and throws IllegalStateException.
 */
package com.sylefen.mobile.activity.following;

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

public final class FollowingListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private FollowingListActivity activity;

    public FollowingListActivity_ViewBinding(FollowingListActivity activity, View source) {
        this.activity = activity;
        // The toolbar id comes from the imported SDK R class, while the other six ids use the
        // app's R class.
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        activity.toolbarTitleView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView,
                "field 'toolbarTitleView'", TextView.class);
        activity.viewFlipper = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.view_flipper,
                "field 'viewFlipper'", ViewFlipper.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source,
                com.jet8coin.mobile.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'",
                SwipeRefreshLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.recyclerview,
                "field 'recyclerView'", RecyclerView.class);
        activity.emptyView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.empty_view,
                "field 'emptyView'", GenericActionViewGroup.class);
        activity.errorView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.error_view,
                "field 'errorView'", GenericActionViewGroup.class);
    }

    @Override
    public void unbind() {
        FollowingListActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target.toolbarTitleView = null;
        target.viewFlipper = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.errorView = null;

        this.activity = null;
    }
}
