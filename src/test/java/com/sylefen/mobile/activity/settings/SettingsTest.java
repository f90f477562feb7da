/*
 * Drives the settings screen end to end under Robolectric. A second person posts and is followed,
 * so the signed-in feed loads a photo into the on-disk image folder. The settings screen is opened
 * from the main menu, and its notification, account and clear-cache buttons are tapped in turn.
 * Each started screen or message is checked. All three buttons are tapped on the same settings
 * activity, not on the screens they open.
 */
package com.sylefen.mobile.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import com.sylefen.mobile.activity.settingnotification.SettingNotificationActivity;
import java.io.File;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: notification settings, account, clear image cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the class, before any People call or sign-in needs them.
        AppStart.startServers();
    }

    @Test
    public void settingsOpensNotificationsAndAccountAndClearsTheImageCache() throws Exception {
        People sam = People.join("sam@settings.test", "sam");
        People tia = People.join("tia@settings.test", "tia");
        tia.post("Sunset over the bay");
        // Sam follows Tia so that Tia's photo post reaches Sam's feed after sign-in.
        sam.call("POST", "follow/" + tia.id);
        Activity main = AppStart.signIn("sam@settings.test", "sam");
        // The feed's photo is kept in Glide's disk cache, the folder that "Clear image cache" empties.
        File cache = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "data");
        // Waits for more than one entry. list() is null while the folder does not exist yet, so
        // the null check must come before the length.
        AppStart.until(() -> cache.list() != null && cache.list().length > 1);
        // The message lists every text on screen, which helps when the feed never loaded.
        assertTrue(AppStart.texts(main).toString(), cache.list() != null && cache.list().length > 1);
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // await gives the Intent that the main screen started, and follow brings it up as an
        // Activity; the settings screens below are reached the same way.
        Activity settings = AppStart.follow(AppStart.await(main));

        settings.findViewById(R.id.setting_button_notification).performClick();
        Activity notifications = AppStart.follow(AppStart.await(settings));
        assertEquals(SettingNotificationActivity.class, notifications.getClass());
        assertEquals("Notifications", AppStart.texts(notifications).get(0));

        settings.findViewById(R.id.setting_button_account).performClick();
        Activity account = AppStart.follow(AppStart.await(settings));
        assertEquals(SettingsAccountActivity.class, account.getClass());
        assertTrue(AppStart.shows(account, "Log out"));

        settings.findViewById(R.id.setting_button_clear_cache).performClick();
        // Runs the main looper's queued work so the clearing and its message have taken effect
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.texts(settings).toString(), AppStart.shows(settings, "Image cache cleared."));
        assertEquals(0, cache.list().length);
    }
}
