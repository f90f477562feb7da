/*
 * Fills SecondUserProfileActivity's bound fields from its inflated view: the toolbar and title
 * text view, which must exist in the layout, and the title string from resources. unbind clears
 * only the two view fields and the target reference, so a second unbind throws.
 */
package com.sylefen.mobile.activity.secondprofile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedor.sdk.R;

public final class SecondUserProfileActivity_ViewBinding implements Unbinder {
    private SecondUserProfileActivity target;

    public SecondUserProfileActivity_ViewBinding(SecondUserProfileActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'titleTextView'", TextView.class);

        target.title = source.getResources().getString(com.jet8coin.mobile.R.string.ft_title_actionbar_profile);
    }

    @Override
    public final void unbind() {
        SecondUserProfileActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.titleTextView = null;
    }
}
