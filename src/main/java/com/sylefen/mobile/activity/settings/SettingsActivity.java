/*
 * Main settings screen with notification, account and image-cache buttons. onCreate binds views,
 * sends one view_screen event per creation and sets up the toolbar. It then merges the three
 * buttons' click streams into one that SettingsClickHandler consumes on the main thread until
 * DESTROY. finish adds a left-to-right exit transition that mirrors launch.
 */
package com.sylefen.mobile.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.RxUtil;
import com.sylefen.mobile.base.SylefenActivity;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.jet8coin.mobile.R;

import io.reactivex.Observable;

import java.util.Arrays;

public final class SettingsActivity extends SylefenActivity<SettingsController> {

    @BindString(R.string.ft_title_actionbar_settings)
    protected String title;

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.titleTextView)
    protected TextView titleTextView;

    @BindView(R.id.setting_button_notification)
    protected View settingButtonNotification;
    @BindView(R.id.setting_button_account)
    protected View settingButtonAccount;
    @BindView(R.id.setting_button_clear_cache)
    protected View settingButtonClearImageCache;

    /**
     * Opens the screen with a right-to-left transition that finish later reverses.
     */
    public static void launch(Activity activity) {
        ActivityUtil.transitionRightToLeft(activity, new Intent(activity, SettingsActivity.class));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // Sent in onCreate rather than onResume, so coming back from a child screen is not
        // reported as a new view.
        J8Event j8Event = new J8Event("view_screen");
        j8Event.addAttribute("viewed_screen", "settings_screen");
        J8Client.sendEvent(j8Event);

        setSupportActionBar(toolbar);

        titleTextView.setText(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The handler casts each emitted item to int and matches it against these buttons' ids, so
        // the three streams must emit view ids.
        Observable.merge(Arrays.asList(
                RxUtil.clickEvents(settingButtonNotification),
                RxUtil.clickEvents(settingButtonAccount),
                RxUtil.clickEvents(settingButtonClearImageCache)))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SettingsClickHandler(this));
    }

    @Override
    public final void finish() {
        super.finish();
        // Applied right after super.finish so the exit animation pairs with the right-to-left
        // entry used by launch.
        ActivityUtil.transitionLeftToRight(this);
    }

}
