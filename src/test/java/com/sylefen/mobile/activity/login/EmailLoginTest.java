/*
 * Signs in by email through AppStart.signIn, and checks that the result is the main screen and
 * that the application's current user has the name given at sign-up.
 */
package com.sylefen.mobile.activity.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.sylefen.mobile.AppStart;
import com.sylefen.mobile.SylefenApplication;
import com.sylefen.mobile.activity.main.MainActivity;
import java.io.IOException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in by email: the backend's page in a web view, its token in the redirect, the user stored. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    @BeforeClass
    public static void servers() throws IOException {
        AppStart.startServers();
    }

    @Test
    public void theTokenOfTheLoginPageSignsTheUserInAndOpensTheMainScreen() throws Exception {
        Activity main = AppStart.signIn("ann@emaillogin.test", "ann");

        assertEquals(MainActivity.class, main.getClass());
        // Reading the current user from the application checks what was stored, not just what the
        // screen shows.
        assertEquals("ann", ((SylefenApplication) main.getApplication()).getCurrentUser().getName());
    }
}
