/*
 * Registers a text-sharing activity with the package manager and opens the invite screen from the
 * main menu. Both ways out are then checked. The other-apps chooser's first item must send the
 * invite text to that activity. The contacts option must start SmsInviteActivity with the same
 * text. Both taps are made on one invite screen, and each is read back as the Intent it started.
 */
package com.sylefen.mobile.activity.socialinvite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.activity.smsinvite.SmsInviteActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Invite friends: SocialInviteActivity's SMS invite and the app chooser carrying the invite text. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theInviteTextGoesToTheChosenAppOrToTheSmsInvite() throws Exception {
        Activity main = AppStart.signIn("ivy@invite.test", "ivy");
        // The phone has a messaging app that takes shared text.
        ComponentName messages = new ComponentName("org.example.messages", "org.example.messages.ShareActivity");
        // Without this component and the filter added below, nothing matches ACTION_SEND of
        // text/plain for the chooser to offer.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(messages);
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(messages, text);
        String invite = "Join me on Sylefen! Download Sylefen and share your photos and videos with me.";
        shadowOf(main).clickMenuItem(R.id.menu_invitefriends);
        Activity invites = AppStart.follow(AppStart.await(main));

        invites.findViewById(R.id.rl_other_apps_lib).performClick();
        // Item 0 is the only app registered here; the component check confirms which one was
        // picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sent = AppStart.await(invites);
        assertEquals(messages, sent.getComponent());
        assertEquals(invite, sent.getStringExtra(Intent.EXTRA_TEXT));

        invites.findViewById(R.id.rl_contact_lib).performClick();
        // The same invite text travels under the "extra-text" key here, not under EXTRA_TEXT.
        Intent sms = AppStart.await(invites);
        assertEquals(SmsInviteActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals(invite, sms.getStringExtra("extra-text"));
    }
}
