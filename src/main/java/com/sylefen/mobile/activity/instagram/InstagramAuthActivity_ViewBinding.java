/*
 * Attaches the toolbar and its title view to an InstagramAuthActivity and releases them again. The
 * constructor fills both @BindView fields from the given root view, and unbind nulls them.
 */
package com.sylefen.mobile.activity.instagram;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedor.sdk.R;

public class InstagramAuthActivity_ViewBinding<T extends InstagramAuthActivity> implements Unbinder {
    protected T target;

    public InstagramAuthActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitleView = Utils.findRequiredViewAsType(source, com.jet8coin.mobile.R.id.titleTextView, "field 'toolbarTitleView'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.toolbarTitleView = null;

        this.target = null;
    }
}
