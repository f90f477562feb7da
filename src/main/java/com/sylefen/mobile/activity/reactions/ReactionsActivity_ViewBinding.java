/*
 * Connects the reactions activity's fields to views found under the given root view and routes
 * taps on the confirm text view to onConfirmDescription. The constructor fills every field; unbind
 * clears them all and detaches the click listener, after which the binding cannot be used again.
 */
package com.sylefen.mobile.activity.reactions;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylefen.mobile.view.GenericActionViewGroup;
import com.talbedor.sdk.R;

public final class ReactionsActivity_ViewBinding implements Unbinder {

    private ReactionsActivity target;
    private View confirmView;

    public ReactionsActivity_ViewBinding(ReactionsActivity reactionsActivity, View view) {
        this.target = reactionsActivity;

        // Each lookup throws if the view is missing or of the wrong type, naming the field in the
        // message.
        reactionsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        reactionsActivity.recyclerView = Utils.findRequiredViewAsType(view, com.jet8coin.mobile.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        reactionsActivity.errorView = Utils.findRequiredViewAsType(view, com.jet8coin.mobile.R.id.error_view, "field 'errorView'", GenericActionViewGroup.class);
        reactionsActivity.viewFlipper = Utils.findRequiredViewAsType(view, com.jet8coin.mobile.R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);

        // The confirm view is looked up once and kept so unbind can later remove its click
        // listener.
        View view2 = Utils.findRequiredView(view, com.jet8coin.mobile.R.id.confirm_text_view, "field 'confirmTextView' and method 'onConfirmDescription'");
        reactionsActivity.confirmTextView = Utils.castView(view2, com.jet8coin.mobile.R.id.confirm_text_view, "field 'confirmTextView'", TextView.class);
        this.confirmView = view2;

        // The debouncing listener ignores further clicks that arrive right after one is handled,
        // so a quick double tap confirms only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v)
            {
                reactionsActivity.onConfirmDescription();
            }
        });
    }

    @Override
    public final void unbind() {
        ReactionsActivity reactionsActivity = this.target;
        // A second unbind call fails here instead of passing silently.
        if (reactionsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        reactionsActivity.toolbar = null;
        reactionsActivity.recyclerView = null;
        reactionsActivity.errorView = null;
        reactionsActivity.viewFlipper = null;
        reactionsActivity.confirmTextView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
