/*
 * Assigns PublicUserProfileFragment's four bound views from its inflated layout; each must exist
 * with the matching id and type, or binding fails. It is generic in T so the binding also fits
 * subclasses of the fragment. unbind nulls those fields and the target, so the fragment must not
 * touch them afterwards, and a second unbind throws.
 */
package com.sylefen.mobile.activity.secondprofile.general;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public class PublicUserProfileFragment_ViewBinding<T extends PublicUserProfileFragment> implements Unbinder{

    protected T target;

    public PublicUserProfileFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
        target.emptyViewStub  = Utils.findRequiredViewAsType(source, R.id.empty_view_stub, "field 'emptyViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.viewFlipper = null;
        target.emptyViewStub = null;
    }
}
