/*
 * ButterKnife binding for SettingsActivity. The constructor finds the toolbar, the title text view
 * and the three settings buttons in the source view, and loads the title string into the
 * activity's fields; unbind nulls them. No click listeners are set here, because onCreate observes
 * the buttons' clicks through RxUtil. As a result, unbind has no listeners to remove.
 */
package com.sylefen.mobile.activity.settings;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jet8coin.mobile.R;

public final class SettingsActivity_ViewBinding implements Unbinder {

    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong class,
        // naming the field in the message.
        target.toolbar = Utils
                .findRequiredViewAsType(source, com.talbedor.sdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTextView = Utils
                .findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'",
                        TextView.class);

        // Typed as plain View, so any widget in the layout can serve as the button.
        target.settingButtonNotification = Utils
                .findRequiredView(source, R.id.setting_button_notification,
                        "field 'settingButtonNotification'");

        target.settingButtonAccount = Utils
                .findRequiredView(source, R.id.setting_button_account, "field 'settingButtonAccount'");

        target.settingButtonClearImageCache = Utils
                .findRequiredView(source, R.id.setting_button_clear_cache, "field 'settingButtonClearImageCache'");

        // Read from the source view's resources to match the @BindString field in the activity.
        Resources resources = source.getResources();
        target.title = resources.getString(R.string.ft_title_actionbar_settings);
    }

    @Override
    public final void unbind() {

        SettingsActivity target = this.target;
        // target is nulled at the end, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.toolbar = null;
        target.titleTextView = null;
        target.settingButtonNotification = null;
        target.settingButtonAccount = null;
        target.settingButtonClearImageCache = null;

        this.target = null;
    }
}
