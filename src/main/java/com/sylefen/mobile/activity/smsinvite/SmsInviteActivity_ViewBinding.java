/*
 * Binds SmsInviteActivity's views and title string by resource id, requiring each view to be
 * present, and clears the view fields again in unbind.
 */
package com.sylefen.mobile.activity.smsinvite;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevo.lib.view.custom.CHHListView;
import com.jet8coin.mobile.R;

public final class SmsInviteActivity_ViewBinding implements Unbinder {

    private SmsInviteActivity target;

    @UiThread
    public SmsInviteActivity_ViewBinding(SmsInviteActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when the id is absent or
        // the view has another type.
        target.contactListViewLib = Utils.findRequiredViewAsType(view, R.id.contact_list_view_lib, "field 'contactListViewLib'", CHHListView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(view, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);

        target.toolbar = Utils.findRequiredViewAsType(view, com.talbedor.sdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);

        Resources res = view.getResources();
        target.title = res.getString(R.string.find_people_title);
    }

    @Override
    @CallSuper
    public final void unbind() {
        SmsInviteActivity target = this.target;
        // Unbinding works once; a second call throws. The title string is not cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.contactListViewLib = null;
        target.viewFlipper = null;
        target.toolbar = null;
        target.titleTextView = null;
    }
}
