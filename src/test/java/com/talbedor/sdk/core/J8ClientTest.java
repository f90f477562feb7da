/*
 * Logs in and waits until the main screen shows the user's name, then checks that J8Client holds
 * no session id. Passing means the app reached its main screen while J8Client was left without a
 * session.
 */
package com.talbedor.sdk.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sylefen.mobile.AppStart;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The J8 client: initialize, identifyWithUser with the token of GET me/jet8, setPushToken and the session
 * id of every request stop at the SDK's hidden store, and the app goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class J8ClientTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppStart.startServers();
    }

    @Test
    public void theAppGoesOnPastTheHiddenStore() throws Exception {
        Activity main = AppStart.signIn("una@j8client.test", "una");
        AppStart.until(() -> AppStart.shows(main, "una"));

        // The screen's texts are the failure message, so a failing run reports what the screen did
        // show.
        assertTrue(AppStart.texts(main).toString(), AppStart.shows(main, "una"));
        assertNull(J8Client.getJ8SessionId());
    }
}
