/*
 * Clicks each main menu entry through Robolectric's activity shadow and checks which screen it
 * starts. The native entries are launched with follow and their activity class is compared. The
 * three web entries all target J8WebViewActivity, whose launch is expected to throw, so the test
 * asserts the intent's target, then unwraps the failure to its innermost cause and checks that
 * cause's message prefix.
 */
package com.sylefen.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.jet8coin.mobile.R;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.activity.searchuser.SearchUserActivity;
import com.sylefen.mobile.activity.settings.SettingsActivity;
import com.sylefen.mobile.activity.socialinvite.SocialInviteActivity;
import com.talbedor.sdk.activity.J8WebViewActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu: settings, how to earn jets, invite friends, find people, wallet, shop. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Activity main = AppStart.signIn("mia@mainmenu.test", "mia");

        assertEquals(SettingsActivity.class, open(main, R.id.menu_settings).getClass());
        assertEquals(SocialInviteActivity.class, open(main, R.id.menu_invitefriends).getClass());
        assertEquals(SearchUserActivity.class, open(main, R.id.menu_findpeople).getClass());
        // The SDK's web screen (FAQ, wallet, shop) stops at its hidden store: README, "Where the J8 SDK stops".
        for (int entry : new int[] {R.id.menu_howtoearnjets, R.id.menu_jetsaccount, R.id.menu_jetsshop}) {
            shadowOf(main).clickMenuItem(entry);
            // await returns the started intent without launching it, so its target can be checked
            // even though launching fails.
            Intent page = AppStart.await(main);
            assertEquals(J8WebViewActivity.class.getName(), page.getComponent().getClassName());
            Throwable stop = assertThrows(RuntimeException.class, () -> AppStart.follow(page));
            // The launch failure can arrive wrapped in one or more exceptions, so the loop walks
            // the cause chain to the innermost throwable.
            while (stop.getCause() != null) {
                stop = stop.getCause();
            }
            assertTrue(stop.toString(), stop.getMessage().startsWith("DexGuard stand-in"));
        }
    }

    /**
     * Clicks the entry, takes the intent it started and launches it, then returns the new activity
     * so its class can be compared.
     */
    private static Activity open(Activity main, int entry) throws InterruptedException {
        shadowOf(main).clickMenuItem(entry);
        return AppStart.follow(AppStart.await(main));
    }
}
