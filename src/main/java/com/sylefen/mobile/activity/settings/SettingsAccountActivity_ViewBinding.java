/*
 * ButterKnife binding for SettingsAccountActivity. The constructor finds the required views in the
 * source view, assigns them to the activity's fields, wires the logout button's click to
 * logoutAccountClick and loads the title string. unbind clears those fields and removes the
 * listener, and can succeed only once per instance.
 */
package com.sylefen.mobile.activity.settings;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public final class SettingsAccountActivity_ViewBinding implements Unbinder {

    private SettingsAccountActivity target;

    /**
     * Kept separately so unbind can remove the click listener after the target's field has been
     * nulled.
     */
    private View logoutButtonView;

    public SettingsAccountActivity_ViewBinding(final SettingsAccountActivity target, View source) {
        this.target = target;

        View view;
        // The description text goes into the exception thrown when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.setting_button_logout,
                "field 'settingButtonLogout' and method 'logoutAccountClick'");
        target.settingButtonLogout = view;
        logoutButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open
        // two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.logoutAccountClick();
            }
        });
        // Throws if the id is missing or the view is not a Toolbar, naming the field in the
        // message.
        target.toolbar = Utils.findRequiredViewAsType(source, com.talbedor.sdk.R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView,
                "field 'titleTextView'", TextView.class);

        Resources resources = source.getResources();
        target.title = resources.getString(R.string.ft_title_actionbar_account);
    }

    @Override
    public final void unbind() {
        SettingsAccountActivity target = this.target;
        // target is nulled at the end of unbind, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.settingButtonLogout = null;
        target.toolbar = null;
        target.titleTextView = null;

        // Clearing the listener releases the anonymous class's reference to target, which would
        // otherwise keep the activity reachable from the view.
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
        this.target = null;
    }
}
