/*
 * Account settings screen whose one action is logging out. onCreate inflates the layout, binds
 * views and sets up the toolbar with an up arrow and a separate title text view. A logout click
 * plays a menu sound and opens a confirmation dialog; its callback, LogoutClickListener, runs the
 * request through the controller. Each resume sends a view_screen event, and start and stop are
 * reported to Google Analytics.
 */
package com.sylefen.mobile.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvevo.lib.dialog.CommonAlertDialog;
import com.alvevo.lib.manager.SnackbarManager;
import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.FileUtil;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.di.Environment2;
import com.sylefen.mobile.filter.SoundPlayer;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

/**
 * The type parameter makes getController() return SettingsAccountController, which holds the
 * progress dialog used during logout.
 */
public final class SettingsAccountActivity
        extends SylefenActivity<SettingsAccountController> {

    /**
     * Filled from resources by the generated binding during ButterKnife.bind in onCreate.
     */
    @BindString(R.string.ft_title_actionbar_account)
    protected String title;

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.titleTextView)
    protected TextView titleTextView;

    @BindView(R.id.setting_button_logout)
    protected View settingButtonLogout;

    /**
     * Opens this screen with a right-to-left transition; SettingsClickHandler calls it for the
     * account button.
     */
    public static void launch(Activity activity) {
        ActivityUtil.transitionRightToLeft(activity,
                new Intent(activity, SettingsAccountActivity.class));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_account);
        // Must follow setContentView so the bound ids exist; a missing required view makes binding
        // throw.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        titleTextView.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar's own title is hidden because titleTextView displays the bound title
        // string instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.setting_button_logout)
    protected final void logoutAccountClick() {
        SettingsAccountController controller = getController();
        SettingsAccountActivity activity = controller.getActivity();
        // Does nothing if the controller no longer has an activity.
        if (activity != null) {
            Environment2.requireEnvironment().getManager();
            SoundPlayer.play(controller.getContext(), R.raw.sound_menu);
            // The confirmation dialog opens only when external storage is mounted. Otherwise a
            // short snackbar appears and no logout request is made.
            if (FileUtil.isExtrenalStorageMounted()) {
                CommonAlertDialog.showConfirmationDialog(controller.getActivity(),
                        R.string.ft_settings_dialog_logouttitle,
                        R.string.ft_settings_dialog_logoutconfirmation,
                        new LogoutClickListener(controller));
            } else {
                SnackbarManager.showShortMessage(activity,
                        activity.getString
                                (R.string.ft_error_toast_troubleinternetconnection));
            }
        }
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Sent on every resume, so returning to this screen from elsewhere counts as another view.
        J8Event j8Event = new J8Event("view_screen");
        j8Event.addAttribute("viewed_screen", "settingsAccount_screen");
        J8Client.sendEvent(j8Event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so the visit's start and end are both reported.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStart(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance((Context) this).reportActivityStop(this);
    }

}
