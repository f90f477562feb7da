/*
 * Checks the push-notification settings screen against the server. The test turns like
 * notifications off on the server before sign-in, then opens Settings and then Notifications. It
 * waits for the likes toggle to show off, clicks it, and polls the server until the setting reads
 * true. pushLikes reads the stored value back through GET me each time.
 */
package com.sylefen.mobile.activity.settingnotification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CompoundButton;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.People;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push-notification settings: the toggles show the account's settings and a change is sent with POST settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void aToggleSendsTheSettingsToTheServer() throws Exception {
        People nia = People.join("nia@notificationsettings.test", "nia");
        // "0" turns push likes off, so the toggle must start unchecked.
        nia.call("POST", "settings", Map.of("push_likes", "0"));
        Activity main = AppStart.signIn("nia@notificationsettings.test", "nia");
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Activity settings = AppStart.follow(AppStart.await(main));
        settings.findViewById(R.id.setting_button_notification).performClick();
        Activity notifications = AppStart.follow(AppStart.await(settings));
        CompoundButton likes = notifications.findViewById(R.id.someoneLikesYourPostToggle).findViewById(R.id.settingToggleButton);
        // The toggle is polled until it shows the server's off state.
        AppStart.until(() -> !likes.isChecked());
        assertFalse(likes.isChecked());

        likes.performClick();
        // Polls the server until the click's change has been saved there.
        AppStart.until(() -> pushLikes(nia));

        assertTrue(pushLikes(nia));
        assertTrue(likes.isChecked());
    }

    private static boolean pushLikes(People person) {
        try {
            // Reads settings.push_likes under user in the GET me answer as a boolean.
            return person.call("GET", "me").getAsJsonObject("user").getAsJsonObject("settings").get("push_likes").getAsBoolean();
        } catch (java.io.IOException e) {
            // The checked IOException is rethrown as an AssertionError, so the method can be
            // called inside the until lambda.
            throw new AssertionError(e);
        }
    }
}
