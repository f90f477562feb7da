/*
 * Fills a MainActionBarViewGroup's title TextView and logo ImageView fields from views under
 * source. unbind sets both fields back to null, so the target no longer references those views,
 * and a second unbind throws.
 */
package com.sylefen.mobile.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public final class MainActionBarViewGroup_ViewBinding implements Unbinder {
    private MainActionBarViewGroup target;

    public MainActionBarViewGroup_ViewBinding(MainActionBarViewGroup target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is not of the requested
        // class.
        target.title = Utils.findRequiredViewAsType(source, R.id.main_toolbar_title, "field 'title'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.main_toolbar_logo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public final void unbind() {
        MainActionBarViewGroup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        target.title = null;
        target.ivLogo = null;

        this.target = null;
    }
}
