/*
 * Connects a MenuOptionFragmentDialog to its inflated layout. It finds five buttons, stores the
 * unsubscribe and delete buttons in the dialog's fields and sends each button's clicks to the
 * matching handler. It also loads the subscribe and unsubscribe strings. unbind undoes this by
 * clearing those fields and the click listeners, and it may run only once.
 */
package com.sylefen.mobile.dialog;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public class MenuOptionFragmentDialog_ViewBinding<T extends MenuOptionFragmentDialog> implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the binding as already spent.
     */
    protected T target;

    /**
     * Each clicked view is kept so unbind can remove its listener later.
     */
    private View view2131362495;
    private View view2131361953;
    private View view2131362329;
    private View view2131361882;
    private View view2131362349;

    public MenuOptionFragmentDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time, quoting this description, if the id is absent from
        // the layout, so a renamed button surfaces when the dialog is built rather than on a
        // click.
        view = Utils.findRequiredView(source, R.id.unsubscribe_button, "field 'unsubscribeButton' and method 'onSubcribe'");
        target.unsubscribeButton = Utils.castView(view, R.id.unsubscribe_button, "field 'unsubscribeButton'", TextView.class);
        view2131362495 = view;
        // The debouncing listener ignores a further click that arrives before the main thread has
        // moved on, so a quick double tap does not run onSubcribe twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSubcribe();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDelete'");
        target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", TextView.class);
        view2131361953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onDelete();
            }
        });
        // Report, cancel and save have no field on the dialog, so only the view is kept, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.report_button, "method 'onReport'");
        view2131362329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
        view2131361882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_button, "method 'onSave'");
        view2131362349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });

        // Strings are set during binding, so they are already present when onCreateView picks the
        // button label right after bind returns.
        Resources res = source.getResources();
        target.unsubscribeButtonString = res.getString(R.string.ft_feed_dialog_unsubscribe);
        target.subscribeButtonString = res.getString(R.string.ft_feed_dialog_subscribe);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast here instead of dereferencing views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the two view fields are cleared; the string fields stay on the dialog.
        target.unsubscribeButton = null;
        target.deleteButton = null;

        // The anonymous listeners capture the dialog, so detaching them stops the views from
        // keeping it reachable.
        view2131362495.setOnClickListener(null);
        view2131362495 = null;
        view2131361953.setOnClickListener(null);
        view2131361953 = null;
        view2131362329.setOnClickListener(null);
        view2131362329 = null;
        view2131361882.setOnClickListener(null);
        view2131361882 = null;
        view2131362349.setOnClickListener(null);
        view2131362349 = null;

        this.target = null;
    }
}
