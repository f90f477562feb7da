/*
 * Shows an invite screen with three routes: a Facebook app-invite dialog, an SMS invite screen,
 * and a system share chooser carrying plain text. ButterKnife binds the views, title string and
 * click handlers in onCreate. The Facebook dialog's result returns through onActivityResult into
 * the callback manager made in onCreate, which hands it to the callback registered on that tap.
 * Only a successful invite sends an analytics event. Entry and exit use mirrored slide
 * transitions.
 */
package com.sylefen.mobile.activity.socialinvite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvevo.lib.util.ActivityUtil;
import com.alvevo.lib.util.ContextUtil;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.sylefen.mobile.activity.smsinvite.SmsInviteActivity;
import com.sylefen.mobile.base.SylefenActivity;
import com.talbedor.sdk.core.J8Client;
import com.talbedor.sdk.core.event.J8Event;
import com.talbedor.sdk.widget.share.J8IntentChooserDialog;
import com.jet8coin.mobile.R;

public final class SocialInviteActivity extends SylefenActivity {

    @BindView(com.talbedor.sdk.R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.titleTextView)
    protected TextView titleTextView;
    @BindString(R.string.social_invite_from_lib)
    protected String title;

    /**
     * Must exist before a tap registers a dialog callback on it or onActivityResult forwards a
     * result to it; onCreate creates it first.
     */
    private CallbackManager callbackManager;

    public static void start(Activity context) {
        // Slides in from the right; finish slides back the opposite way.
        ActivityUtil.transitionRightToLeft(context, new Intent(context, SocialInviteActivity.class));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // it must come before the toolbar and title are used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        titleTextView.setText(title);

        // getSupportActionBar returns the toolbar only after setSupportActionBar above. The
        // toolbar's own title is hidden because titleTextView shows the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        callbackManager = new CallbackManagerImpl();
    }

    @OnClick(R.id.rl_facebook_lib)
    public void onClickFacebook() {
        ContextUtil.playSoundEffect(this, R.raw.sound_menu);
        // If the dialog can't be shown, the tap only plays the sound.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                    .setPreviewImageUrl("http://invite.example/assets/images/invite.png")
                    .build();
            AppInviteDialog inviteDialog = new AppInviteDialog(this);
            // Each tap makes a new dialog and registers a new callback on the same shared manager.
            inviteDialog.registerCallback(callbackManager, new FacebookCallback() {
                @Override public void onError(FacebookException error) {
                    /*do nothing*/
                }

                // The result object is not inspected: any success counts as one "invite" event
                // tagged with the network.
                @Override public void onSuccess(Object o) {
                    J8Event event = new J8Event("invite");
                    event.addAttribute("social_network", "facebook");
                    J8Client.sendEvent(event);
                }

                @Override public void onCancel() { /*do nothing*/ }
            });
            inviteDialog.show(content);
        }
    }

    @OnClick(R.id.rl_contact_lib)
    public void onClickContact() {
        ContextUtil.playSoundEffect(this, R.raw.sound_menu);
        String name = getString(R.string.app_name);
        // The app name fills both format arguments of the invite text, which onClickOtherApps also
        // shares.
        SmsInviteActivity.start(this, getString(R.string.ft_profile_text_invitecontent, name, name));
    }

    @OnClick(R.id.rl_other_apps_lib)
    public void onClickOtherApps() {
        ContextUtil.playSoundEffect(this, R.raw.sound_menu);
        String name = getString(R.string.app_name);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.ft_profile_text_invitecontent, name, name));
        sendIntent.setType("text/plain");
        // The intent carries only text, and its text/plain type limits the chooser to apps that
        // accept text; the chooser title comes from resources.
        J8IntentChooserDialog.invite(this, sendIntent, getResources().getString(R.string.ft_profile_dialog_invitefriendvia));
    }

    /**
     * The invite dialog's result reaches its callback through the callback manager.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void finish() {
        super.finish();
        // Applied after super.finish, mirroring the right-to-left entry in start.
        ActivityUtil.transitionLeftToRight(this);
    }
}
