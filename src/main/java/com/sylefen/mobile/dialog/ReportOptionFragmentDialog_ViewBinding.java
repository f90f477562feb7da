/*
 * Connects a ReportOptionFragmentDialog to its layout by finding five reason buttons and a cancel
 * button and routing their clicks. Each reason button calls onReport with itself as a TextView,
 * and cancel calls cancel. No dialog fields are set: the views are kept only so unbind can detach
 * their listeners. After unbind the binding is spent and a second call fails.
 */
package com.sylefen.mobile.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public class ReportOptionFragmentDialog_ViewBinding<T extends ReportOptionFragmentDialog> implements Unbinder {

    protected T target;

    private View view2131362406;
    private View view2131362043;
    private View view2131361875;
    private View view2131362374;
    private View view2131362259;
    private View view2131361882;

    public ReportOptionFragmentDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the id is missing from the layout, instead of leaving
        // a button silently unwired.
        view = Utils.findRequiredView(source, R.id.spam_button, "method 'onReport'");
        view2131362406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // castParam turns the clicked view into the TextView that onReport reads its
                // reason text from; if a layout change makes it another view type, the click fails
                // with a message naming onReport's first parameter.
                target.onReport(Utils.castParam(p0, "doClick", 0, "onReport", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.inappropriate_button, "method 'onReport'");
        view2131362043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReport(Utils.castParam(p0, "doClick", 0, "onReport", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.bullying_button, "method 'onReport'");
        view2131361875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReport(Utils.castParam(p0, "doClick", 0, "onReport", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.self_harm_button, "method 'onReport'");
        view2131362374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReport(Utils.castParam(p0, "doClick", 0, "onReport", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.not_interesting_button, "method 'onReport'");
        view2131362259 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReport(Utils.castParam(p0, "doClick", 0, "onReport", 0, TextView.class));
            }
        });
        // Same id name as the menu dialog's cancel button, but the lookup only searches this
        // dialog's own inflated layout.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        view2131361882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind before it touches views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The anonymous listeners capture the dialog, so clearing them stops the views from
        // keeping it reachable.
        view2131362406.setOnClickListener(null);
        view2131362406 = null;
        view2131362043.setOnClickListener(null);
        view2131362043 = null;
        view2131361875.setOnClickListener(null);
        view2131361875 = null;
        view2131362374.setOnClickListener(null);
        view2131362374 = null;
        view2131362259.setOnClickListener(null);
        view2131362259 = null;
        view2131361882.setOnClickListener(null);
        view2131361882 = null;

        // Cleared last, so the guard above rejects any later call.
        this.target = null;
    }
}
