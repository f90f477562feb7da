/*
 * Binds a GenericActionViewGroup's actionTextView to its onActionClick method and undoes it on
 * unbind. The constructor looks up the required view, keeps it for unbind and installs a
 * debouncing click listener.
 */
package com.sylefen.mobile.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public final class GenericActionViewGroup_ViewBinding implements Unbinder {
    private GenericActionViewGroup target;

    private View actionView;

    public GenericActionViewGroup_ViewBinding(final GenericActionViewGroup target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent under source; the description string names
        // the bound method in that error.
        view = Utils.findRequiredView(source, R.id.actionTextView, "method 'onActionClick'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onActionClick();
            }
        });
    }

    @Override
    public final void unbind() {
        GenericActionViewGroup target = this.target;
        // unbind may run once; a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }


        actionView.setOnClickListener(null);
        actionView = null;

        this.target = null;
    }
}
