/*
 * Shows a suspension screen with a details message and a terms link. In onCreate it subscribes on
 * the main thread to the view model's state stream, which emits after a successful publish check
 * on resume. Each signal runs LogoutConsumer, which clears the block flag and session and finishes
 * the screen. The terms link logs analytics, plays a sound and opens the legal page in a web view.
 */
package com.sylefen.mobile.activity.suspension;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvevo.lib.util.ContextUtil;
import com.sylefen.mobile.activity.webview.WebViewActivity;
import com.sylefen.mobile.base.SylefenActivity;
import com.sylefen.mobile.di.LegalLink;
import com.sylefen.mobile.filter.DeviceBlocker;
import com.sylefen.mobile.filter.SoundPlayer;
import com.jet8coin.mobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SuspensionActivity extends SylefenActivity<SuspensionViewModel> {

    DeviceBlocker deviceBlocker;

    @BindView(R.id.detail_text_view)
    protected TextView detailTextview;
    @BindView(R.id.terms_and_condition_text_view)
    protected TextView termsAndConditionTextView;

    private static Intent createIntent(final Context context) {
        Intent intent = new Intent(context, SuspensionActivity.class);
        // NEW_TASK lets callers start it from a non-activity context; CLEAR_TOP removes activities
        // above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(final Context context) {
        ContextCompat.startActivity(context, createIntent(context), null);
    }

    public static void startNewTask(final Context context) {
        // Only the component of createIntent is passed on, so its flags are dropped and
        // ContextUtil sets the task behaviour.
        ContextCompat.startActivity(context, ContextUtil.makeRestartActivityTask(createIntent(context).getComponent()), null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspended);
        ButterKnife.bind(this);

        // Read before the subscription below, because LogoutConsumer reaches the blocker through
        // this field.
        deviceBlocker = settings.getStore();

        detailTextview.setText(getString(R.string.suspension_details, getString(R.string.app_name)));

        // Disposed on DESTROY, so a late signal can't run the logout on a destroyed activity.
        getController().stateSource.getState()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .subscribe(new LogoutConsumer(this));
    }

    @OnClick(R.id.terms_and_condition_text_view) protected void viewTermsAndCondition() {
        settings.getAnalytics().sendEvent("suspension", "terms");
        SoundPlayer.play(this, R.raw.sound_drag);
        LegalLink legalLink = LegalLink.TOC;
        legalLink.trackView();
        String title = getString(legalLink.getTitleRes());
        ContextCompat.startActivity(this, WebViewActivity.Companion.newIntent(this, title, legalLink.getLink(), true), null);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // Reports every menu item as unhandled without consulting the superclass.
        return false;
    }
}
