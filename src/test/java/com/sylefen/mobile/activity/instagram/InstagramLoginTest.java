/*
 * Signs in through AppStart.signInWithInstagram with a fixed token, and checks that the main
 * screen opens and shows the name "instagram user".
 */
package com.sylefen.mobile.activity.instagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.activity.main.MainActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with Instagram: the OAuth redirect's token signs in through POST social-login and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class InstagramLoginTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theRedirectsTokenSignsIn() throws Exception {
        Activity main = AppStart.signInWithInstagram("ig-4711");

        assertEquals(MainActivity.class, main.getClass());
        // The failure message is the screen's visible texts, so a missing name shows what appeared
        // instead.
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "instagram user"));
    }
}
